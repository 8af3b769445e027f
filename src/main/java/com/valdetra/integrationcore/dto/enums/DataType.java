/*
 * Maps each data kind to a fixed byte code from 1 to 7, readable through the value field or
 * getValue().
 */
package com.valdetra.integrationcore.dto.enums;

public enum  DataType {

	String((byte)1),
	Int((byte)2),
	Object((byte)3),
	Array((byte)4),
	Html((byte)5),
	Base64File((byte)6),
	StreamUrl((byte)7);

	public final byte value;

	public byte getValue() {
		return value;
	}

	private DataType(byte value) {
		this.value = value;
	}

}
