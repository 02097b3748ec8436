package com.torrivo.lavasa.result.outputInterface;

import com.torrivo.lavasa.result.JSONResult;

/** A field whose answer is a JSON object. */
public interface RFTypeJSONObject {
    JSONResult getJSONResult();

    void setJSONResult(JSONResult jsonResult);
}
