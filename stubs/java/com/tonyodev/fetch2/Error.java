/* Stand-in for Fetch2's Error (com.tonyodev.fetch2), not served: why a download failed. */
package com.tonyodev.fetch2;

public enum Error {
    UNKNOWN,
    REQUEST_NOT_SUCCESSFUL
}
