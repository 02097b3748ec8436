/* Stand-in for Fetch2's Request (com.tonyodev.fetch2), not served: a URL to download into a file. */
package com.tonyodev.fetch2;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Request {
    final String url;
    final String file;
    final Map<String, String> headers = new LinkedHashMap<>();
    /**
     * Null until set, where Fetch2's Request starts at NORMAL, a value this stub's Priority lacks.
     */
    private Priority priority;
    private NetworkType networkType = NetworkType.ALL;
    private int autoRetryMaxAttempts;

    public Request(String url, String file) {
        this.url = url;
        this.file = file;
    }

    public int getId() {
        return (url + "\n" + file).hashCode();
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public Priority getPriority() {
        return priority;
    }

    public void setPriority(Priority priority) {
        this.priority = priority;
    }

    public NetworkType getNetworkType() {
        return networkType;
    }

    public void setNetworkType(NetworkType networkType) {
        this.networkType = networkType;
    }

    public int getAutoRetryMaxAttempts() {
        return autoRetryMaxAttempts;
    }

    public void setAutoRetryMaxAttempts(int autoRetryMaxAttempts) {
        this.autoRetryMaxAttempts = autoRetryMaxAttempts;
    }
}
