/*
 * Wraps a single byte access type for an applet's settings; the byte has no meaning defined here
 * and defaults to 0.
 */
package com.valdetra.integrationcore.dto;

public class AppletSettingAccess {
    private byte accessType;

    public byte getAccessType() {
        return accessType;
    }

    public void setAccessType(byte accessType) {
        this.accessType = accessType;
    }
}
