package com.torrivo.lavasa.Models;

/**
 * One entry of the form's "elements", read by Gson. "type" picks the element, "key" names its
 * answer in the response; an answer that holds "errorValue" puts "errorMessage" under the key in
 * the response's "error".
 */
public class RFElementModel {
    private String key;
    private String type;
    private String name;
    private RFValidationModel validation;
    private RFStyleModel style = new RFStyleModel();
    private boolean addInfo;
    private String errorValue;
    private String errorMessage;

    public String getKey() {
        return key;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public RFValidationModel getValidation() {
        return validation;
    }

    public RFStyleModel getStyle() {
        return style;
    }

    public boolean getAddInfo() {
        return addInfo;
    }

    public String getErrorValue() {
        return errorValue;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
