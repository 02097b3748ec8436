/*
 * Shows an element as one heading text view, built from the model's name and the title colour of
 * its style and set as the element's root view. It holds no answer: getData gives null, and
 * setData and setError ignore their input.
 */
package com.torrivo.lavasa.Views;

import android.content.Context;
import android.widget.TextView;

import com.torrivo.lavasa.Models.RFElementModel;
import com.torrivo.lavasa.Models.RFResult;
import com.torrivo.lavasa.RFUtils;

/** The built-in "label" element: the element's name as a heading, with no answer. */
public class RFStaticText extends RFBaseElement {
    protected TextView mTitle;

    public RFStaticText(Context context, RFElementModel elementModel) {
        super(context, elementModel);
        // Runs after super, so elementModel is already set when setupView reads its name and
        // style.
        setupView(context);
    }

    public void setupView(Context mContext) {
        mTitle = new TextView(mContext);
        // Turns 12 dp into pixels; e.g. at density 2.0 this is 24 px, and the bottom padding gets
        // half of that, 12 px.
        int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        mTitle.setPadding(padding, padding, padding, padding / 2);
        mTitle.setTextSize(18);
        mTitle.setText(elementModel.getName());
        mTitle.setTextColor(RFUtils.getColor(elementModel.getStyle().getTitleFontColor()));
        setRootView(mTitle);
    }

    @Override
    public RFResult getData() {
        return null;
    }

    @Override
    public void setData(RFResult data) {
    }

    @Override
    public void setError(String error) {
    }
}
