/*
 * Byte codes for key-value pairs: header is 1 and form_data is 2.
 */
package com.valdetra.integrationcore.dto.enums;

public enum  KeyValueType {

	header((byte)1),
	form_data((byte)2);

	public final byte value;

	private KeyValueType(byte value) {
		this.value = value;
	}

}
