package com.mireza.norsatro.n;

import java.util.ArrayList;

/**
 * This is an internal data struecture used specifically for passing document related information to user screen layers.
 * It is not really an SDK use only data object.
 */
public class FieldInfo {

    private String fieldId;
    private String fieldName;
    private ArrayList<String> values;
    private String pragma;

    FieldInfo(String fieldId, String fieldName,  ArrayList<String> values, String pragma) {
        setFieldId(fieldId);
        setFieldName(fieldName);
        setValues(values);
        setPragma(pragma);
    }

    public String getFieldId() {
        return fieldId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public void setValues(ArrayList<String> values) {
        this.values = values;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getPragma() {
        return pragma;
    }

    public void setPragma(String pragma) {
        this.pragma = pragma;
    }

    public ArrayList<String> getValues() {
        return values;
    }
}
