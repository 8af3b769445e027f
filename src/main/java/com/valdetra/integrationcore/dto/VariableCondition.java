/*
 * Data holder for one condition of a variable value, shaped like Condition with a byte type code
 * and a left and a right string value. Setters return this for chaining; an unset id or type reads
 * 0 and unset strings read null.
 */
package com.valdetra.integrationcore.dto;

/**
 * A condition of a variable value.
 */
public class VariableCondition {
    private long id;
    private byte type;
    private String leftVal;
    private String rightVal;

    public long getId() {
        return id;
    }

    public VariableCondition setId(long id) {
        this.id = id;
        return this;
    }

    public byte getType() {
        return type;
    }

    public VariableCondition setType(byte type) {
        this.type = type;
        return this;
    }

    public String getLeftVal() {
        return leftVal;
    }

    public VariableCondition setLeftVal(String leftVal) {
        this.leftVal = leftVal;
        return this;
    }

    public String getRightVal() {
        return rightVal;
    }

    public VariableCondition setRightVal(String rightVal) {
        this.rightVal = rightVal;
        return this;
    }
}
