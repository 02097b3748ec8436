package com.torrivo.lavasa.Views;

import android.content.Context;
import android.view.View;

import com.torrivo.lavasa.Listeners.RFElementEventListener;
import com.torrivo.lavasa.Models.RFElementModel;
import com.torrivo.lavasa.Models.RFResult;

/** An element of a form: its view, its answer and its styling, built from an RFElementModel. */
public abstract class RFBaseElement {
    protected Context context;
    protected RFElementModel elementModel;
    private View rootView;
    private RFElementEventListener formListener;
    // Handed out from construction on, so an element may report before the builder has listened.
    private final RFElementEventListener elementListeners = new RFElementEventListener() {
        @Override
        public void onChange(RFBaseElement element, RFResult result) {
            if (formListener != null) formListener.onChange(element, result);
        }
    };

    public RFBaseElement(Context context, RFElementModel elementModel) {
        this.context = context;
        this.elementModel = elementModel;
    }

    public View getRootView() {
        return rootView;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public RFElementEventListener getElementListeners() {
        return elementListeners;
    }

    /** The builder's listener, which getElementListeners() passes each change on to. */
    public void setOnElementEventListener(RFElementEventListener listener) {
        formListener = listener;
    }

    public abstract RFResult getData();

    public abstract void setData(RFResult data);

    public abstract void setError(String error);

    /** Styles the element after it is built; element is the element itself. */
    public void applyStyling(RFBaseElement element) {
    }

    public void applyStyles() {
    }
}
