/*
 * Byte codes for publish state; ordinal and value differ, since Draft has ordinal 0 but value 2.
 */
package com.valdetra.integrationcore.dto.enums;

public enum PublishType {
	Draft((byte)0x2),
	Publish((byte)0x1);
	public final byte value;

	private PublishType(final byte value) {
		this.value = value;
	}
}
