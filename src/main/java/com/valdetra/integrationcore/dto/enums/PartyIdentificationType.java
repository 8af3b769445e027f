package com.valdetra.integrationcore.dto.enums;

/**
 * Type of Auth Token of party <br>
 * <ol>
 *     <li> 1: user_name</li>
 *     <li> 2: email</li>
 *     <li> 3: password</li>
 *     <li> 4: phone hash value</li>
 * </ol>
 */
public enum PartyIdentificationType {

	USER_NAME((byte) 1),
	EMAIL((byte) 2),
	PASSWORD((byte) 3),
	PHONE_HASH((byte) 4);

	/**
	 * Codes 1 to 4 as listed above; unlike PartyRoleType there is no byte lookup.
	 */
	public final byte value;

	private PartyIdentificationType(byte value) {
		this.value = value;
	}

}
