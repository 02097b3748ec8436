package com.torrivo.lavasa.result.outputInterface;

import com.torrivo.lavasa.result.StringResult;

/** A field whose answer is text. */
public interface RFTypeString {
    StringResult getStringResult();

    void setStringResult(StringResult stringResult);
}
