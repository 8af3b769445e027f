package com.valdetra.integrationcore.dto.enums;

/**
 * Type of Access to data of applet <br>
 * <ol>
 *     <li> JUST_ME : Just definer of applet can read applet data</li>
 *     <li> PUBLIC : All party can read applet data</li>
 * </ol>
 */
public enum AppletAccessType {
	
	/**
	 * Codes start at 1, so a zero byte matches no constant here.
	 */
	JUST_ME((byte) 1),
	PUBLIC((byte) 2);

	public final byte value;
	
	private AppletAccessType(byte value) {
		this.value = value;
	}
	
}
