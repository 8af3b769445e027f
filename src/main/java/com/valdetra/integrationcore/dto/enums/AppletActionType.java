/*
 * Fixed byte codes that name an applet step as Trigger (1) or Action (2).
 */
package com.valdetra.integrationcore.dto.enums;

/**
 * Action Type of applet<br>
 */
public enum  AppletActionType {

	Trigger((byte)1),
	Action((byte)2)
	;

	public final byte value;

	AppletActionType(byte value) {
		this.value = value;
	}

}
