/*
 * Turns a JSON form definition into element views in a LinearLayout. Each entry is read by Gson
 * into an RFElementModel and built either from the registered types or from the built-in label and
 * text elements. It is then wired to elementListener, styled, and kept with its model in an
 * insertion-ordered map. That map is the state shared by prefill, areAllMandatoryFieldsFiled and
 * response, which walk it in form order. registerContext must come before a form is built, since
 * every element is constructed with the stored activity. setViewModeToForm rebuilds from the json,
 * layout and listener saved by the last generateFormWithString.
 */
package com.torrivo.lavasa.Controller;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torrivo.lavasa.Listeners.RFElementEventListener;
import com.torrivo.lavasa.Listeners.RFFormListener;
import com.torrivo.lavasa.Models.InputOptions;
import com.torrivo.lavasa.Models.RFElementModel;
import com.torrivo.lavasa.Models.RFResult;
import com.torrivo.lavasa.Models.RFValidationModel;
import com.torrivo.lavasa.RFUtils;
import com.torrivo.lavasa.Views.RFBaseElement;
import com.torrivo.lavasa.Views.RFCustomField;
import com.torrivo.lavasa.Views.RFStaticText;
import com.torrivo.lavasa.result.JSONResult;
import com.torrivo.lavasa.result.StringResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds a form from its JSON definition ({"elements":[...]}, see RFElementModel) into a
 * LinearLayout: each element by its type, from the registered fields and elements first, else the
 * built-in "label" and "text". Prefills it from {"data":{key:answer},"error":{key:message}} and
 * answers in the same shape.
 */
public class RFBuilder {
    private static final String TAG = "RFBuilder";
    private static final Gson GSON = new Gson();

    private Activity activity;
    /**
     * Fields and elements share one map, so a later registration replaces an earlier one with the
     * same type name. A registered "label" or "text" wins over the built-in one, because create
     * checks this map first.
     */
    private final Map<String, Class<? extends RFBaseElement>> types = new HashMap<>();
    /**
     * Insertion order keeps prefill and the response in the order the JSON lists the elements.
     */
    private final Map<RFBaseElement, RFElementModel> elements = new LinkedHashMap<>();
    private String json;
    private LinearLayout layout;
    private RFFormListener formListener;
    /**
     * Nothing in this class clears the flag, so once set, every later build of this builder is
     * read-only.
     */
    private boolean viewMode;
    /**
     * True only while a form is being built and prefilled. This keeps setData calls made during
     * prefill from notifying the caller's form listener.
     */
    private boolean generating;

    private final RFElementEventListener elementListener = new RFElementEventListener() {
        @Override
        public void onChange(RFBaseElement element, RFResult result) {
            // The model is null for an element that reports before it is put into the map, for
            // example during its own construction. Such a report sets no error but still reaches
            // the form listener.
            RFElementModel model = elements.get(element);
            if (model != null) element.setError(errorOf(model, result));
            if (!generating && formListener != null) formListener.onChange();
        }
    };

    public void registerContext(Activity activity) {
        this.activity = activity;
    }

    public void registerFields(Map<String, Class<? extends RFCustomField>> fields) {
        types.putAll(fields);
    }

    public void registerElements(Map<String, Class<? extends RFBaseElement>> elementTypes) {
        types.putAll(elementTypes);
    }

    public void generateFormWithString(String json, LinearLayout layout, RFFormListener listener,
                                       String formData, InputOptions inputOptions) {
        generateFormWithString(json, layout, listener, formData);
    }

    public void generateFormWithString(String json, LinearLayout layout, RFFormListener listener, String formData) {
        this.json = json;
        this.layout = layout;
        this.formListener = listener;
        // Both the map and the layout are cleared, so a rebuild, as setViewModeToForm does, does
        // not pile the new elements on the old ones.
        elements.clear();
        layout.removeAllViews();
        generating = true;
        try {
            JSONArray list = new JSONObject(json).getJSONArray("elements");
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                if (viewMode) {
                    // In view mode the JSON itself gets style.editability set to false before Gson
                    // reads it, so each element sees a read-only style in its model. For example,
                    // {"type":"text"} becomes {"type":"text","style":{"editability":false}}.
                    if (!item.has("style")) item.put("style", new JSONObject());
                    item.getJSONObject("style").put("editability", false);
                }
                RFElementModel model = GSON.fromJson(item.toString(), RFElementModel.class);
                RFBaseElement element = create(model);
                // An unknown type, or an element that never set a root view, is logged and left
                // out of both the map and the layout.
                if (element == null || element.getRootView() == null) {
                    Log.w(TAG, "No element for type " + model.getType());
                    continue;
                }
                // The listener is attached before styling and prefill, so later changes are routed
                // through elementListener.
                element.setOnElementEventListener(elementListener);
                element.applyStyling(element);
                element.applyStyles();
                elements.put(element, model);
                layout.addView(element.getRootView(),
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            // Prefill runs after all elements exist, so every key in formData can find its
            // element.
            if (formData != null) prefill(new JSONObject(formData));
        } catch (JSONException e) {
            // Malformed JSON, in the definition or in formData, surfaces as an unchecked
            // IllegalArgumentException. The finally block still clears generating.
            throw new IllegalArgumentException("Invalid form JSON", e);
        } finally {
            generating = false;
        }
        if (viewMode) {
            // Disabling comes after the build, and it walks each root view down to its innermost
            // children.
            for (RFBaseElement element : elements.keySet()) disable(element.getRootView());
        }
    }

    private RFBaseElement create(RFElementModel model) {
        Class<? extends RFBaseElement> type = types.get(model.getType());
        if (type != null) {
            try {
                // A registered class needs a public (Context, RFElementModel) constructor. A
                // missing constructor, or an exception thrown inside it, is wrapped and stops the
                // whole build rather than skipping that element.
                return type.getConstructor(Context.class, RFElementModel.class).newInstance(activity, model);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot build element " + model.getType(), e);
            }
        }
        if ("label".equals(model.getType())) return new RFStaticText(activity, model);
        if ("text".equals(model.getType())) return new TextElement(activity, model);
        return null;
    }

    private void prefill(JSONObject formData) {
        JSONObject data = formData.optJSONObject("data");
        JSONObject error = formData.optJSONObject("error");
        for (Map.Entry<RFBaseElement, RFElementModel> entry : elements.entrySet()) {
            String key = entry.getValue().getKey();
            // A missing key in the model, or no "data" object, leaves the element untouched.
            Object value = key == null || data == null ? null : data.opt(key);
            if (value instanceof JSONObject) {
                // An object answer becomes a JSONResult. Any other value becomes its string, so 5
                // gives "5" and true gives "true". A JSON null is skipped.
                entry.getKey().setData(new JSONResult((JSONObject) value));
            } else if (value != null && value != JSONObject.NULL) {
                entry.getKey().setData(new StringResult(value.toString()));
            }
        }
        // Errors are applied in a second pass after all data. Setting data can fire onChange,
        // which recomputes the element's error and would replace a message set earlier.
        for (Map.Entry<RFBaseElement, RFElementModel> entry : elements.entrySet()) {
            String key = entry.getValue().getKey();
            String message = key == null || error == null ? null : error.optString(key, null);
            if (message != null) entry.getKey().setError(message);
        }
    }

    private static void disable(View view) {
        view.setEnabled(false);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) disable(((ViewGroup) view).getChildAt(i));
        }
    }

    /** Builds the form again with its current answers, read-only: styles not editable, views disabled. */
    public void setViewModeToForm() {
        // If no form has been built yet, only the flag is set, and the next generateFormWithString
        // builds read-only. Otherwise the form is rebuilt with its current answers, collected
        // without touching the shown errors.
        viewMode = true;
        if (layout != null) generateFormWithString(json, layout, formListener, getFormResponseWithoutValidation());
    }

    /**
     * An element without validation, or one not marked required, is ignored. An empty form counts
     * as filled.
     */
    public boolean areAllMandatoryFieldsFiled() {
        for (Map.Entry<RFBaseElement, RFElementModel> entry : elements.entrySet()) {
            RFValidationModel validation = entry.getValue().getValidation();
            if (validation == null || !validation.isRequired()) continue;
            RFResult result = entry.getKey().getData();
            if (result == null || result.isEmpty()) return false;
        }
        return true;
    }

    /** The answers, with each element's error also set on the element. */
    public String getFormResponse() {
        return response(true);
    }

    public String getFormResponseWithoutValidation() {
        return response(false);
    }

    private String response(boolean validate) {
        try {
            JSONObject data = new JSONObject();
            JSONObject error = new JSONObject();
            for (Map.Entry<RFBaseElement, RFElementModel> entry : elements.entrySet()) {
                String key = entry.getValue().getKey();
                // An element without a key is left out of both the data and the error.
                if (key == null) continue;
                RFResult result = entry.getKey().getData();
                String message = errorOf(entry.getValue(), result);
                // With validate, each element's shown error is replaced, and a null message clears
                // it.
                if (validate) entry.getKey().setError(message);
                // Empty answers are left out of "data", but an error can still be listed for the
                // same key. For example, key "q1" answered "no" with errorValue "no" and
                // errorMessage "Stop" gives {"data":{"q1":"no"},"error":{"q1":"Stop"}}.
                if (result != null && !result.isEmpty()) data.put(key, result.getResult());
                if (message != null) error.put(key, message);
            }
            return new JSONObject().put("data", data).put("error", error).toString();
        } catch (JSONException e) {
            // A JSONException from put is rethrown unchecked, so callers get a String or an
            // exception, never null.
            throw new IllegalStateException(e);
        }
    }

    /** The element's errorMessage when its answer holds its errorValue: the text, or a value in "answers". */
    private static String errorOf(RFElementModel model, RFResult result) {
        String errorValue = model.getErrorValue();
        // With no errorValue in the model, an element never reports an error.
        if (errorValue == null || result == null) return null;
        if (result instanceof StringResult) {
            return errorValue.equals(result.getResult()) ? model.getErrorMessage() : null;
        }
        JSONArray answers = result instanceof JSONResult && ((JSONResult) result).getResult() != null
                ? ((JSONResult) result).getResult().optJSONArray("answers") : null;
        // A JSONResult matches when any object in its "answers" array has "value" equal to
        // errorValue. For example, [{"value":"a"},{"value":"b"}] matches errorValue "b". Result
        // types other than StringResult and JSONResult give null.
        for (int i = 0; answers != null && i < answers.length(); i++) {
            JSONObject answer = answers.optJSONObject(i);
            if (answer != null && errorValue.equals(answer.optString("value", null))) return model.getErrorMessage();
        }
        return null;
    }

    /** The built-in "text" element: a title over a one-line text box. */
    static class TextElement extends RFCustomField {
        private final TextView title;
        private final EditText editText;

        TextElement(Context context, RFElementModel model) {
            super(context, model);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            // The padding is 12dp converted to pixels. At density 2 that is 24px on each side and
            // 12px at the top and bottom.
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            root.setPadding(padding, padding / 2, padding, padding / 2);
            title = new TextView(context);
            RFValidationModel validation = model.getValidation();
            title.setText(validation != null && validation.isRequired()
                    ? RFUtils.getFormattedTitle(model.getName()) : model.getName());
            editText = new EditText(context);
            editText.setSingleLine(true);
            // Editability comes from the style, which view mode has already set to false.
            editText.setEnabled(model.getStyle().isEditability());
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every edit reports, including the setText done by prefill, so the builder
                    // recomputes this element's error each time.
                    getElementListeners().onChange(TextElement.this, getData());
                }
            });
            root.addView(title);
            root.addView(editText);
            // Without setUp there is no root view, and the builder would skip this element.
            setUp(root);
        }

        @Override
        public RFResult getData() {
            // The answer is always a StringResult, even an empty one; isEmpty decides whether it
            // counts.
            return new StringResult(editText.getText().toString());
        }

        @Override
        public void setData(RFResult data) {
            // Data that is not a StringResult leaves the text unchanged.
            if (data instanceof StringResult) editText.setText(((StringResult) data).getResult());
        }

        @Override
        public void setError(String error) {
            editText.setError(error);
        }

        @Override
        public void applyStyles() {
            // Colours come from the style, so an element that leaves them out gets the
            // RFStyleModel defaults.
            getRootView().setBackgroundColor(RFUtils.getColor(elementModel.getStyle().getBackgroundColor()));
            title.setTextColor(RFUtils.getColor(elementModel.getStyle().getTitleFontColor()));
            editText.setTextColor(RFUtils.getColor(elementModel.getStyle().getFontColor()));
        }
    }
}
