/*
 * Pairs a byte code with its title; both setters return this, so an entry is built as new
 * LookupModel().setCode((byte) 1).setTitle("x").
 */
package com.valdetra.integrationcore.dto;

/**
 * A code and its title.
 */
public class LookupModel {
    private byte code;
    private String title;

    public byte getCode() {
        return code;
    }

    public LookupModel setCode(byte code) {
        this.code = code;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public LookupModel setTitle(String title) {
        this.title = title;
        return this;
    }
}
