/*
 * Holds a text answer; null and the empty string both count as empty, but text made only of
 * whitespace does not.
 */
package com.torrivo.lavasa.result;

import com.torrivo.lavasa.Models.RFResult;

/** A text answer. */
public class StringResult extends RFResult {
    private final String result;

    public StringResult(String result) {
        this.result = result;
    }

    @Override
    public String getResult() {
        return result;
    }

    @Override
    public boolean isEmpty() {
        return result == null || result.isEmpty();
    }
}
