package com.valdetra.integrationcore.dto.enums;

/**
 * Role Type of party <br>
 * <ol>
 *     <li> 1: consumer</li>
 *     <li> 2: publisher</li>
 *     <li> 3: public</li>
 *     <li> 4: provider</li>
 *     <li> 9: admin</li>
 * </ol>
 */
public enum PartyRoleType {

	Consumer((byte) 1),
	Publisher((byte) 2),
	Public((byte) 3),
	Provider((byte) 4),
	Admin((byte) 9);

	public final byte value;

	private PartyRoleType(byte value) {
		this.value = value;
	}

	/**
	 * Linear scan over all constants. Any byte not listed throws RuntimeException, including 0 and
	 * 5 through 8, since Admin skips to 9.
	 */
	public static PartyRoleType getEnum(byte code) {
		for (PartyRoleType num : PartyRoleType.values()) {
			if (code == num.value) {
				return num;
			}
		}
		throw new RuntimeException("Your byte " + code + " was not a backing value for enum.");
	}
	
}
