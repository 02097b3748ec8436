package com.torrivo.lavasa.Listeners;

/** Told by RFBuilder each time an element of the form changes its answer. */
public interface RFFormListener {
    void onChange();
}
