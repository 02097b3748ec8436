/* Stand-in for Fetch2's NetworkType (com.tonyodev.fetch2), not served: the stand-in downloads on any network. */
package com.tonyodev.fetch2;

public enum NetworkType {
    ALL
}
