package com.torrivo.lavasa.result;

import com.torrivo.lavasa.Models.RFResult;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A JSON answer. It keeps its answers in an "answers" array and its attachments in "images"; it is
 * empty while both hold nothing but empty objects (a result with neither is empty when it has no
 * member at all).
 */
public class JSONResult extends RFResult {
    private final JSONObject result;

    public JSONResult(JSONObject result) {
        this.result = result;
    }

    @Override
    public JSONObject getResult() {
        return result;
    }

    @Override
    public boolean isEmpty() {
        if (result == null) return true;
        if (!result.has("answers") && !result.has("images")) return result.length() == 0;
        return isBlank(result.optJSONArray("answers")) && isBlank(result.optJSONArray("images"));
    }

    private static boolean isBlank(JSONArray array) {
        for (int i = 0; array != null && i < array.length(); i++) {
            Object item = array.opt(i);
            if (!(item instanceof JSONObject) || ((JSONObject) item).length() > 0) return false;
        }
        return true;
    }
}
