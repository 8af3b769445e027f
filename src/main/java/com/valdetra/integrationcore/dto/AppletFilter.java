/*
 * Data holder for a filter value set on an applet, keeping its own id next to the filterId of the
 * filter it fills, along with a name, title, description, two byte type codes and the value
 * string. Setters return this for chaining; unset numeric fields read 0 and strings read null.
 */
package com.valdetra.integrationcore.dto;

/**
 * The value an applet gives to a filter of its trigger service; filterId is the filter's id.
 */
public class AppletFilter {
    private long id;
    private long filterId;
    private String name;
    private String title;
    private String description;
    /**
     * inputType and type are independent byte codes, and both default to 0 when never set, so a
     * stored 0 cannot be told apart from an unset one.
     */
    private byte inputType;
    private byte type;
    private String value;

    public long getId() {
        return id;
    }

    public AppletFilter setId(long id) {
        this.id = id;
        return this;
    }

    public long getFilterId() {
        return filterId;
    }

    public AppletFilter setFilterId(long filterId) {
        this.filterId = filterId;
        return this;
    }

    public String getName() {
        return name;
    }

    public AppletFilter setName(String name) {
        this.name = name;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public AppletFilter setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public AppletFilter setDescription(String description) {
        this.description = description;
        return this;
    }

    public byte getInputType() {
        return inputType;
    }

    public AppletFilter setInputType(byte inputType) {
        this.inputType = inputType;
        return this;
    }

    public byte getType() {
        return type;
    }

    public AppletFilter setType(byte type) {
        this.type = type;
        return this;
    }

    public String getValue() {
        return value;
    }

    public AppletFilter setValue(String value) {
        this.value = value;
        return this;
    }
}
