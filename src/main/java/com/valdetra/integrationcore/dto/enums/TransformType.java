/*
 * Names a payload format, JSON or FORM_DATA, and resolves a string back to its constant.
 */
package com.valdetra.integrationcore.dto.enums;

public enum  TransformType {

	JSON("JSON"),
	FORM_DATA("FORM_DATA");

	public final String value;

	private TransformType(String value) {
		this.value = value;
	}

	/**
	 * Matches case-sensitively with equals, so "json" throws RuntimeException, and a null code
	 * throws NullPointerException before any match.
	 */
	public static TransformType getEnum(String code) {
		for (TransformType num : TransformType.values()) {
			if (code.equals(num.value)) {
				return num;
			}
		}
		throw new RuntimeException("Your byte " + code + " was not a backing value for enum.");
	}
}
