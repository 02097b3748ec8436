/* Stand-in for Fetch2's DownloadBlock (com.tonyodev.fetch2core), not served: the stand-in downloads in one block and hands listeners none. */
package com.tonyodev.fetch2core;

public interface DownloadBlock {
}
