/*
 * Groups an applet id with its general and access settings. The only constructor takes all three,
 * so there is no no-argument way to build one.
 */
package com.valdetra.integrationcore.dto;

public class AppletSetting {
    /**
     * A Long wrapper, so the id may be null, unlike the primitive long id in Applet.
     */
    private Long appletId;
    private AppletSettingGeneral general;
    private AppletSettingAccess access;

    /**
     * Stores the id and both setting objects as given, without checking any of them for null.
     */
    public AppletSetting(Long appletId, AppletSettingGeneral appletSettingGeneral, AppletSettingAccess appletSettingAccess) {
        this.appletId = appletId;
        this.general = appletSettingGeneral;
        this.access = appletSettingAccess;
    }

    public Long getAppletId() {
        return appletId;
    }

    public void setAppletId(Long appletId) {
        this.appletId = appletId;
    }

    public AppletSettingGeneral getGeneral() {
        return general;
    }

    public void setGeneral(AppletSettingGeneral general) {
        this.general = general;
    }

    public AppletSettingAccess getAccess() {
        return access;
    }

    public void setAccess(AppletSettingAccess access) {
        this.access = access;
    }


}
