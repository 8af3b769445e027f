package com.valdetra.integrationcore.dto.enums;

/**
 * <ol>
 *     <li>1 : active</li>
 *     <li>2 : deactive</li>
 *     <li>3 : deprecated</li>
 * </ol>
 */
public enum ChannelLifeCycle {
	Active((byte) 1),
	Deactive((byte) 2),
	Deprecated((byte) 3);

	/**
	 * Same codes 1 to 3 as ProductSpecificationLifeCycle, but a separate type.
	 */
	public final byte value;

	private ChannelLifeCycle(byte value) {
		this.value = value;
	}
}
