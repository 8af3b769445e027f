/*
 * Pairs each party type with a byte code and turns a code back into its constant.
 */
package com.valdetra.integrationcore.dto.enums;

/**
 * Type of party <br>
 * <ol>
 *     <li> 1 : individual</li>
 *     <li> 2 : organization</li>
 * </ol>
 */
public enum PartyType {

	INDIVIDUAL((byte) 1),
	ORGANIZATION((byte) 2);

	public final byte value;

	private PartyType(byte value) {
		this.value = value;
	}

	/**
	 * Scans all constants in turn; any byte other than 1 or 2 throws RuntimeException instead of
	 * returning null.
	 */
	public static PartyType getEnum(byte code) {
		for (PartyType num : PartyType.values()) {
			if (code == num.value) {
				return num;
			}
		}
		throw new RuntimeException("Your byte " + code + " was not a backing value for enum.");
	}

}
