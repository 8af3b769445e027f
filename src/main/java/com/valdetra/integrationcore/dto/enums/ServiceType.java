package com.valdetra.integrationcore.dto.enums;

/**
 * Type of service <br>
 * <ol>
 *     <li> 1: SdpService</li>
 *     <li> 2: REST</li>
 *     <li> 3: SOAP</li>
 *     <li> 4: INTERNAL</li>
 * </ol>
 */
public enum ServiceType {
	SdpService((byte) 1),
	REST((byte) 2),
	SOAP((byte) 3),
	INTERNAL((byte) 4);

	/**
	 * Codes 1 to 4 as listed above; value equals ordinal plus one.
	 */
	public final byte value;

	private ServiceType(byte value) {
		this.value = value;
	}
}
