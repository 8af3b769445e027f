/*
 * Describes how to authenticate against an endpoint. It holds a name, a URL, a raw JSON body, a
 * token path, byte codes for the auth and body types, and lists of header and form-data key/value
 * pairs. Most setters return this for chaining, but setAuthType and setTokenPath return void.
 */
package com.valdetra.integrationcore.dto;

import java.util.List;

public class Authentication {
    /**
     * A Long wrapper, so a record that has not yet been given an id can carry null.
     */
    private Long id;
    private String name;
    private String url;
    private String json;
    private String tokenPath;
    /**
     * Both type codes are bytes with no meaning given in this class, and both default to 0.
     */
    private byte authType;
    private byte bodyType;
    /**
     * Header and form data share the AuthenticationKeyValue type but are kept as separate lists,
     * each null until set.
     */
    private List<AuthenticationKeyValue> header;
    private List<AuthenticationKeyValue> formData;

    public Long getId() {
        return id;
    }

    public Authentication setId(Long id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public Authentication setName(String name) {
        this.name = name;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public Authentication setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getJson() {
        return json;
    }

    public Authentication setJson(String json) {
        this.json = json;
        return this;
    }

    public byte getAuthType() {
        return authType;
    }

    public void setAuthType(byte authType) {
        this.authType = authType;
    }

    public byte getBodyType() {
        return bodyType;
    }

    public Authentication setBodyType(byte bodyType) {
        this.bodyType = bodyType;
        return this;
    }

    public List<AuthenticationKeyValue> getHeader() {
        return header;
    }

    public Authentication setHeader(List<AuthenticationKeyValue> header) {
        this.header = header;
        return this;
    }

    public List<AuthenticationKeyValue> getFormData() {
        return formData;
    }

    public Authentication setFormData(List<AuthenticationKeyValue> formData) {
        this.formData = formData;
        return this;
    }

    public String getTokenPath() {
        return tokenPath;
    }

    public void setTokenPath(String tokenPath) {
        this.tokenPath = tokenPath;
    }
}
