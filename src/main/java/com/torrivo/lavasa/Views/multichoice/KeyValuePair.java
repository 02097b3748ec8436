package com.torrivo.lavasa.Views.multichoice;

/** One choice of a select element: its key and the text shown, by which the comparators sort. */
public class KeyValuePair {
    private final String key;
    private final String value;

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
