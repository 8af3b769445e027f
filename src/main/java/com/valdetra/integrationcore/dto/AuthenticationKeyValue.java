/*
 * One key/value pair with an id and a byte type, the element type of Authentication's header and
 * form-data lists; every setter returns this for chaining.
 */
package com.valdetra.integrationcore.dto;

public class AuthenticationKeyValue {
    private Long id;
    private String key;
    private String value;
    /**
     * Defaults to 0; the class gives the byte no meaning.
     */
    private byte type;

    public Long getId() {
        return id;
    }

    public AuthenticationKeyValue setId(Long id) {
        this.id = id;
        return this;
    }

    public String getKey() {
        return key;
    }

    public AuthenticationKeyValue setKey(String key) {
        this.key = key;
        return this;
    }

    public String getValue() {
        return value;
    }

    public AuthenticationKeyValue setValue(String value) {
        this.value = value;
        return this;
    }

    public byte getType() {
        return type;
    }

    public AuthenticationKeyValue setType(byte type) {
        this.type = type;
        return this;
    }
}
