/*
 * Byte codes for a provider's status: Active is 1 and DeActive is 2.
 */
package com.valdetra.integrationcore.dto.enums;

public enum ProviderStatus {
	Active((byte)1),
	DeActive((byte)2);
	
	public final byte value;
	
	private ProviderStatus(byte value) {
		this.value=value;
	}

}
