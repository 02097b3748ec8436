package com.torrivo.lavasa.Models;

/** An element's answer, written under the element's key in the form response. */
public abstract class RFResult {
    public abstract Object getResult();

    public abstract boolean isEmpty();
}
