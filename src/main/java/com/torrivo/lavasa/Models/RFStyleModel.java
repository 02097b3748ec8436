package com.torrivo.lavasa.Models;

/**
 * "style" of an element. Colours are "(r,g,b)" strings; what an element leaves out keeps these
 * defaults (light text on a dark background, no tint, editable).
 */
public class RFStyleModel {
    private String backgroundColor = "(48,48,48)";
    private String titleFontColor = "(255,255,255)";
    private String fontColor = "(255,255,255)";
    private String tintColor;
    private boolean editability = true;

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getTitleFontColor() {
        return titleFontColor;
    }

    public String getFontColor() {
        return fontColor;
    }

    public String getTintColor() {
        return tintColor;
    }

    public boolean isEditability() {
        return editability;
    }
}
