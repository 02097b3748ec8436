package com.torrivo.lavasa.Views;

import android.content.Context;
import android.view.View;

import com.torrivo.lavasa.Models.RFElementModel;

/**
 * Base of the fields a caller registers by type with RFBuilder.registerFields. The builder calls
 * the (Context, RFElementModel) constructor and shows the view given to setUp.
 */
public abstract class RFCustomField extends RFBaseElement {

    public RFCustomField(Context context, RFElementModel elementModel) {
        super(context, elementModel);
    }

    public void setUp(View view) {
        setRootView(view);
    }

    public void resetFieldContent() {
    }

    public void refreshView() {
    }
}
