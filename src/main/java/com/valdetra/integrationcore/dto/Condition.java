/*
 * Data holder for one condition of a connection: a byte type code with a left and a right string
 * value. Setters return this for chaining; an unset id or type reads 0 and unset values read null.
 */
package com.valdetra.integrationcore.dto;

/**
 * A condition of a connection.
 */
public class Condition {
    private long id;
    private byte type;
    private String leftVal;
    private String rightVal;

    public long getId() {
        return id;
    }

    public Condition setId(long id) {
        this.id = id;
        return this;
    }

    public byte getType() {
        return type;
    }

    public Condition setType(byte type) {
        this.type = type;
        return this;
    }

    public String getLeftVal() {
        return leftVal;
    }

    public Condition setLeftVal(String leftVal) {
        this.leftVal = leftVal;
        return this;
    }

    public String getRightVal() {
        return rightVal;
    }

    public Condition setRightVal(String rightVal) {
        this.rightVal = rightVal;
        return this;
    }
}
