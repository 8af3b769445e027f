/*
 * Data holder for the value an applet action gives one service input, keeping its own id apart
 * from inputId and carrying descriptive texts, a pattern and type codes alongside the value.
 * Setters return this, so one can be built as new AppletInput().setInputId(12).setValue("abc").
 * Nothing is validated here, and the value is not checked against the pattern.
 */
package com.valdetra.integrationcore.dto;

/**
 * The value an applet action gives to an input of its service; inputId is the input's id.
 */
public class AppletInput {
    /**
     * id and inputId are both primitive longs, so each reads 0 until set.
     */
    private long id;
    private long inputId;
    private String name;
    private String title;
    private String description;
    private byte inputType;
    private String pattern;
    /**
     * type is a byte code and valType a string; they are stored separately and setting one never
     * touches the other.
     */
    private byte type;
    private String valType;
    private String value;

    public long getId() {
        return id;
    }

    public AppletInput setId(long id) {
        this.id = id;
        return this;
    }

    public long getInputId() {
        return inputId;
    }

    public AppletInput setInputId(long inputId) {
        this.inputId = inputId;
        return this;
    }

    public String getName() {
        return name;
    }

    public AppletInput setName(String name) {
        this.name = name;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public AppletInput setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public AppletInput setDescription(String description) {
        this.description = description;
        return this;
    }

    public byte getInputType() {
        return inputType;
    }

    public AppletInput setInputType(byte inputType) {
        this.inputType = inputType;
        return this;
    }

    public String getPattern() {
        return pattern;
    }

    public AppletInput setPattern(String pattern) {
        this.pattern = pattern;
        return this;
    }

    public byte getType() {
        return type;
    }

    public AppletInput setType(byte type) {
        this.type = type;
        return this;
    }

    public String getValType() {
        return valType;
    }

    public AppletInput setValType(String valType) {
        this.valType = valType;
        return this;
    }

    public String getValue() {
        return value;
    }

    public AppletInput setValue(String value) {
        this.value = value;
        return this;
    }
}
