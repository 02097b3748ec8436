/* Stand-in for Fetch2's FetchConfiguration (com.tonyodev.fetch2), not served: how many downloads run at once. */
package com.tonyodev.fetch2;

import android.content.Context;

public final class FetchConfiguration {
    final int downloadConcurrentLimit;

    private FetchConfiguration(int downloadConcurrentLimit) {
        this.downloadConcurrentLimit = downloadConcurrentLimit;
    }

    public static final class Builder {
        private int downloadConcurrentLimit = 1;

        /**
         * The context is dropped here, while Fetch2's builder keeps the application context.
         */
        public Builder(Context context) {
        }

        public Builder setDownloadConcurrentLimit(int limit) {
            downloadConcurrentLimit = limit;
            return this;
        }

        public FetchConfiguration build() {
            return new FetchConfiguration(downloadConcurrentLimit);
        }
    }
}
