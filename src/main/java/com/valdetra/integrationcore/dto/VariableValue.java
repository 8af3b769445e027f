/*
 * Holds a value string with its id and a list of VariableCondition entries; every setter returns
 * void.
 */
package com.valdetra.integrationcore.dto;

import java.util.List;

public class VariableValue {
    private long id;
    private String value;

    private List<VariableCondition> conditions;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public List<VariableCondition> getConditions() {
        return conditions;
    }

    public void setConditions(List<VariableCondition> conditions) {
        this.conditions = conditions;
    }

    public long getId() {
        return id;
    }

    /**
     * Takes a Long while the field is a primitive long, so passing null throws
     * NullPointerException on unboxing.
     */
    public void setId(Long id) {
        this.id = id;
    }
}
