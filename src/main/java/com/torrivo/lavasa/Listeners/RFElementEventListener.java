package com.torrivo.lavasa.Listeners;

import com.torrivo.lavasa.Models.RFResult;
import com.torrivo.lavasa.Views.RFBaseElement;

/** An element reports its new answer (null when it has none) through this. */
public interface RFElementEventListener {
    void onChange(RFBaseElement element, RFResult result);
}
