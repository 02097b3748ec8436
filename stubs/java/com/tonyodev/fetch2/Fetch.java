/*
 * Stand-in for Fetch2's download manager (com.tonyodev.fetch2.Fetch), which is not served: each
 * enqueued Request is downloaded over HTTP with OkHttp into its file on a background thread, and
 * the listeners hear of it on the main thread (added, queued, started, progress as it grows, then
 * progress 100 and completed once the file is whole, or error). Only what the app calls.
 */
package com.tonyodev.fetch2;

import android.os.Handler;
import android.os.Looper;

import com.tonyodev.fetch2core.Func;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class Fetch {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<FetchListener> listeners = new CopyOnWriteArrayList<>();
    /** Downloads not yet removed, by id, with their running call once started. */
    private final Map<Integer, Call[]> downloads = new ConcurrentHashMap<>();
    private final ThreadPoolExecutor executor;

    private interface Event {
        void send(FetchListener listener);
    }

    private Fetch(FetchConfiguration configuration) {
        int threads = Math.max(1, configuration.downloadConcurrentLimit);
        executor = new ThreadPoolExecutor(threads, threads, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), r -> {
            Thread t = new Thread(r, "fetch-download");
            t.setDaemon(true);
            return t;
        });
        executor.allowCoreThreadTimeOut(true);
    }

    public static Fetch getInstance(FetchConfiguration configuration) {
        return new Fetch(configuration);
    }

    /**
     * Returns nothing in this stub, where Fetch2's addListener returns the Fetch so calls can be
     * chained as they can with removeListener.
     */
    public void addListener(FetchListener listener) {
        listeners.add(listener);
    }

    public Fetch removeListener(FetchListener listener) {
        listeners.remove(listener);
        return this;
    }

    /** Queues the download; onEnqueued or onFailed is called on the main thread. */
    public void enqueue(Request request, Func<Request> onEnqueued, Func<Error> onFailed) {
        int id = request.getId();
        if (HttpUrl.parse(request.url) == null || downloads.putIfAbsent(id, new Call[1]) != null) {
            if (onFailed != null) main.post(() -> onFailed.call(Error.UNKNOWN));
            return;
        }
        if (onEnqueued != null) main.post(() -> onEnqueued.call(request));
        // Listeners get Downloads that carry only the id and the progress, while Fetch2's Download
        // also reports the url, file, status and byte counts.
        Download queued = new Download(id, 0);
        post(l -> l.onAdded(queued));
        post(l -> l.onQueued(queued, false));
        executor.execute(() -> download(request));
    }

    /** Stops and forgets every download; listeners hear onRemoved. */
    public void removeAll() {
        for (Integer id : downloads.keySet()) {
            Call[] call = downloads.remove(id);
            if (call != null && call[0] != null) call[0].cancel();
            Download removed = new Download(id, 0);
            post(l -> l.onRemoved(removed));
        }
    }

    private void download(Request request) {
        int id = request.getId();
        for (int attempt = 0; ; attempt++) {
            Call[] slot = downloads.get(id);
            if (slot == null) return;
            okhttp3.Request.Builder http = new okhttp3.Request.Builder().url(request.url);
            request.headers.forEach(http::header);
            slot[0] = CLIENT.newCall(http.build());
            Download started = new Download(id, 0);
            post(l -> l.onStarted(started, Collections.emptyList(), 1));
            try (Response response = slot[0].execute()) {
                if (!response.isSuccessful()) {
                    fail(id, Error.REQUEST_NOT_SUCCESSFUL, new IOException("HTTP " + response.code()));
                    return;
                }
                ResponseBody body = response.body();
                long total = body.contentLength();
                File file = new File(request.file);
                if (file.getParentFile() != null) file.getParentFile().mkdirs();
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[16 * 1024];
                    long done = 0;
                    int reported = -2;
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        // 100 is kept for the moment the file is whole and closed.
                        int progress = total > 0 ? (int) Math.min(99, done * 100 / total) : -1;
                        if (progress != reported) {
                            reported = progress;
                            Download growing = new Download(id, progress);
                            // This stub never estimates time left or speed: it passes -1 for both
                            // while the file grows, and 0 and -1 at completion, where Fetch2
                            // reports its measured values.
                            post(l -> l.onProgress(growing, -1, -1));
                        }
                    }
                }
                Download completed = new Download(id, 100);
                post(l -> l.onProgress(completed, 0, -1));
                post(l -> l.onCompleted(completed));
                return;
            } catch (IOException e) {
                if (!downloads.containsKey(id)) return;
                if (attempt >= request.getAutoRetryMaxAttempts()) {
                    fail(id, Error.UNKNOWN, e);
                    return;
                }
            }
        }
    }

    private void fail(int id, Error error, Throwable throwable) {
        Download failed = new Download(id, 0);
        post(l -> l.onError(failed, error, throwable));
    }

    private void post(Event event) {
        main.post(() -> {
            for (FetchListener listener : listeners) event.send(listener);
        });
    }
}
