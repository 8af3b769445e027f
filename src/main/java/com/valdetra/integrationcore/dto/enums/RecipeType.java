package com.valdetra.integrationcore.dto.enums;

/**
 * Type of recipe
 * <ul>
 *     <li>1: typical recipe </li>
 * </ul>
 */
public enum RecipeType {
	Typical((byte) 1);

	/**
	 * Only one code exists, so any byte other than 1 has no constant.
	 */
	public final byte value;

	private RecipeType(byte value) {
		this.value = value;
	}

}
