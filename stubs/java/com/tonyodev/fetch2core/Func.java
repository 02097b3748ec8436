/* Stand-in for Fetch2's Func (com.tonyodev.fetch2core), not served: a one-method callback. */
package com.tonyodev.fetch2core;

public interface Func<R> {
    void call(R result);
}
