/* Stand-in for Fetch2's Priority (com.tonyodev.fetch2), not served: kept on the request; downloads run in enqueue order. */
package com.tonyodev.fetch2;

public enum Priority {
    HIGH
}
