package com.valdetra.integrationcore.entity;

/**
 * A drop-down entry, not a table: the authentication name as key and its id as value.
 */
public class AuthenticationDropDown {
    private String key;
    private Long value;

    public String getKey() {
        return key;
    }

    public AuthenticationDropDown setKey(String key) {
        this.key = key;
        return this;
    }

    public Long getValue() {
        return value;
    }

    public AuthenticationDropDown setValue(Long value) {
        this.value = value;
        return this;
    }
}
