/*
 * Data holder for one key/value pair, linked to its service by the plain serviceId rather than an
 * object reference. Setters return this for chaining, so a pair can be built as new
 * ServiceKeyValue().setKey("Accept").setValue("text/plain").
 */
package com.valdetra.integrationcore.dto;

/**
 * A header or form-data pair of a service; type holds a KeyValueType value.
 */
public class ServiceKeyValue {
    private long id;
    private long serviceId;
    private String key;
    private String value;
    /**
     * A byte, so an unset type reads 0.
     */
    private byte type;

    public long getId() {
        return id;
    }

    public ServiceKeyValue setId(long id) {
        this.id = id;
        return this;
    }

    public long getServiceId() {
        return serviceId;
    }

    public ServiceKeyValue setServiceId(long serviceId) {
        this.serviceId = serviceId;
        return this;
    }

    public String getKey() {
        return key;
    }

    public ServiceKeyValue setKey(String key) {
        this.key = key;
        return this;
    }

    public String getValue() {
        return value;
    }

    public ServiceKeyValue setValue(String value) {
        this.value = value;
        return this;
    }

    public byte getType() {
        return type;
    }

    public ServiceKeyValue setType(byte type) {
        this.type = type;
        return this;
    }
}
