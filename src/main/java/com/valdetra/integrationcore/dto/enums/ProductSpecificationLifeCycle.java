package com.valdetra.integrationcore.dto.enums;

/**
 * <ol>
 *     <li>1 : active</li>
 *     <li>2 : deactive</li>
 *     <li>3 : deprecated</li>
 * </ol>
 */
public enum ProductSpecificationLifeCycle {
	Active((byte) 1),
	Deactive((byte) 2),
	Deprecated((byte) 3);

	/**
	 * Codes match ChannelLifeCycle one to one, yet the two types are not interchangeable.
	 */
	public final byte value;

	private ProductSpecificationLifeCycle(byte value) {
		this.value = value;
	}
}
