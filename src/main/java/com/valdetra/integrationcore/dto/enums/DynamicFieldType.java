/*
 * Gives each dynamic field kind a fixed byte code: output is 1, input 2 and call output 3.
 */
package com.valdetra.integrationcore.dto.enums;

public enum DynamicFieldType {
    OUTPUT((byte) 1),
    INPUT((byte) 2),
    CALL_OUTPUT((byte)3);

    public final byte value;

    private DynamicFieldType(byte value) {
        this.value = value;
    }

}
