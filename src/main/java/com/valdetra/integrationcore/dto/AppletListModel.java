/*
 * Carries the summary fields of an applet for a list view, with dates already formatted as strings
 * and the owner given by name rather than by id. Every setter returns void, so unlike Applet this
 * object cannot be filled by chaining.
 */
package com.valdetra.integrationcore.dto;

public class AppletListModel {
    private long id;
    private String title;
    private String description;
    /**
     * A byte whose values this class gives no meaning; it defaults to 0.
     */
    private byte lifeCycle;
    private boolean enable;
    /**
     * These three fields start with a capital letter, but their accessors use the usual getX and
     * setX form. Mapping that reads accessors therefore sees activateDateStr, expiryDateStr and
     * ownerName.
     */
    private String ActivateDateStr;
    private String ExpiryDateStr;
    private String OwnerName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public byte getLifeCycle() {
        return lifeCycle;
    }

    public void setLifeCycle(byte lifeCycle) {
        this.lifeCycle = lifeCycle;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getActivateDateStr() {
        return ActivateDateStr;
    }

    public void setActivateDateStr(String activateDateStr) {
        ActivateDateStr = activateDateStr;
    }

    public String getExpiryDateStr() {
        return ExpiryDateStr;
    }

    public void setExpiryDateStr(String expiryDateStr) {
        ExpiryDateStr = expiryDateStr;
    }

    public String getOwnerName() {
        return OwnerName;
    }

    public void setOwnerName(String ownerName) {
        OwnerName = ownerName;
    }
}
