/* Stand-in for Fetch2's Download (com.tonyodev.fetch2), not served: a download's state as one listener call sees it. */
package com.tonyodev.fetch2;

public final class Download {
    private final int id;
    private final int progress;

    Download(int id, int progress) {
        this.id = id;
        this.progress = progress;
    }

    public int getId() {
        return id;
    }

    /** Percent done, 0 to 100; -1 while the size is unknown. */
    public int getProgress() {
        return progress;
    }
}
