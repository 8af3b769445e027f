/*
 * Holds one applet's data as a plain mutable object. That data covers its title and validity
 * window, the trigger it starts from (service, channel, card code, flag and dynamic fields), and
 * the filters, actions, connections and output patterns attached to it. Most setters return this,
 * so a new applet can be filled in one chained expression. setVersion, setActive and setType
 * return void, so each must be called as its own statement.
 */
package com.valdetra.integrationcore.dto;

import java.util.Date;
import java.util.List;

public class Applet {
    /**
     * Primitive, so an applet that was never given an id reads as 0 rather than null.
     */
    private long id;

    private String title;
    private Date validFrom;
    private Date validTo;
    private long triggerServiceId;
    private String triggerTitle;
    private long triggerChannelId;
    private String imageUrl;
    private String version;
    /**
     * A Boolean wrapper, unlike active, so it has three states and is null until setMajorChange is
     * called.
     */
    private Boolean majorChange;

    private String triggerCardCode;
    private String diagram;
    private String triggerFlag;

    /**
     * Defaults to false until setActive is called.
     */
    private boolean active;
    /**
     * Kept as a raw byte; this class gives its values no meaning, and it defaults to 0.
     */
    private byte type;
    /**
     * Each list field starts as null, not as an empty list, until its setter runs.
     */
    private List<AppletFilter> appletFilters;

    private List<AppletAction> appletActions;
    private List<Connection> connections;
    private List<DynamicField> triggerDynamicField;
    private List<AppletDynamicOutputPattern> appletDynamicOutputPattern;

    public String getImageUrl() {
        return this.imageUrl;
    }

    public Applet setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public long getId() {
        return id;
    }

    /**
     * Returns the wrapper itself, so a caller that writes if (applet.getMajorChange()) throws
     * NullPointerException on unboxing while the field is still null.
     */
    public Boolean getMajorChange() {
        return majorChange;
    }

    public Applet setMajorChange(Boolean majorChange) {
        this.majorChange = majorChange;
        return this;
    }

    public Applet setId(long id) {
        this.id = id;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public Applet setTitle(String title) {
        this.title = title;
        return this;
    }

    public Date getValidFrom() {
        return validFrom;
    }

    public Applet setValidFrom(Date validFrom) {
        this.validFrom = validFrom;
        return this;
    }

    public Date getValidTo() {
        return validTo;
    }

    public Applet setValidTo(Date validTo) {
        this.validTo = validTo;
        return this;
    }

    public long getTriggerServiceId() {
        return triggerServiceId;
    }

    public Applet setTriggerServiceId(long triggerServiceId) {
        this.triggerServiceId = triggerServiceId;
        return this;
    }

    public String getTriggerTitle() {
        return triggerTitle;
    }

    public Applet setTriggerTitle(String triggerTitle) {
        this.triggerTitle = triggerTitle;
        return this;
    }

    public long getTriggerChannelId() {
        return triggerChannelId;
    }

    public Applet setTriggerChannelId(long triggerChannelId) {
        this.triggerChannelId = triggerChannelId;
        return this;
    }

    public String getTriggerCardCode() {
        return triggerCardCode;
    }

    public Applet setTriggerCardCode(String triggerCardCode) {
        this.triggerCardCode = triggerCardCode;
        return this;
    }

    public String getDiagram() {
        return diagram;
    }

    public Applet setDiagram(String diagram) {
        this.diagram = diagram;
        return this;
    }

    public String getTriggerFlag() {
        return triggerFlag;
    }

    public Applet setTriggerFlag(String triggerFlag) {
        this.triggerFlag = triggerFlag;
        return this;
    }

    public List<AppletFilter> getAppletFilters() {
        return appletFilters;
    }

    public Applet setAppletFilters(List<AppletFilter> appletFilters) {
        this.appletFilters = appletFilters;
        return this;
    }

    public List<AppletAction> getAppletActions() {
        return appletActions;
    }

    public Applet setAppletActions(List<AppletAction> appletActions) {
        this.appletActions = appletActions;
        return this;
    }

    public List<Connection> getConnections() {
        return connections;
    }

    public Applet setConnections(List<Connection> connections) {
        this.connections = connections;
        return this;
    }

    public List<DynamicField> getTriggerDynamicField() {
        return triggerDynamicField;
    }

    public Applet setTriggerDynamicField(List<DynamicField> triggerDynamicField) {
        this.triggerDynamicField = triggerDynamicField;
        return this;
    }

    public List<AppletDynamicOutputPattern> getAppletDynamicOutputPattern() {
        return appletDynamicOutputPattern;
    }

    /**
     * Stores the given list itself rather than a copy, so later adds or removes on the caller's
     * list show up through the getter as well.
     */
    public Applet setAppletDynamicOutputPattern(List<AppletDynamicOutputPattern> appletDynamicOutputPattern) {
        this.appletDynamicOutputPattern = appletDynamicOutputPattern;
        return this;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }


    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

}
