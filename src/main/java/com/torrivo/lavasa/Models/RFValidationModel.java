package com.torrivo.lavasa.Models;

/** "validation" of an element: a required element must be answered before the form counts as filled. */
public class RFValidationModel {
    private boolean required;

    public boolean isRequired() {
        return required;
    }
}
