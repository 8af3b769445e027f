/*
 * Data holder for a named variable of an applet action with its list of VariableValue entries.
 * Setters return this for chaining, and the list is kept as the same reference that was passed in,
 * null until set.
 */
package com.valdetra.integrationcore.dto;

import java.util.List;

/**
 * A variable of an applet action.
 */
public class Variable {
    private long id;
    private String name;
    private List<VariableValue> variableValues;

    public long getId() {
        return id;
    }

    public Variable setId(long id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public Variable setName(String name) {
        this.name = name;
        return this;
    }

    public List<VariableValue> getVariableValues() {
        return variableValues;
    }

    public Variable setVariableValues(List<VariableValue> variableValues) {
        this.variableValues = variableValues;
        return this;
    }
}
