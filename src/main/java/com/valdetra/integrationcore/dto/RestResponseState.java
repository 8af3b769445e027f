/*
 * Data holder for one response-state entry of a service, combining an HTTP status code, a property
 * path with a property value, and the byte codes type and conditionType. Setters return this for
 * chaining.
 */
package com.valdetra.integrationcore.dto;

/**
 * A response-state rule of a service.
 */
public class RestResponseState {
    private long id;
    private long serviceId;
    /**
     * A primitive int, so an entry whose code was never set reads 0, which is not a valid HTTP
     * status.
     */
    private int httpStatusCode;
    /**
     * propertyPath and propertyValue are plain strings, and their format is not checked here.
     */
    private String propertyPath;
    private String propertyValue;
    private byte type;
    private byte conditionType;

    public long getId() {
        return id;
    }

    public RestResponseState setId(long id) {
        this.id = id;
        return this;
    }

    public long getServiceId() {
        return serviceId;
    }

    public RestResponseState setServiceId(long serviceId) {
        this.serviceId = serviceId;
        return this;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    public RestResponseState setHttpStatusCode(int httpStatusCode) {
        this.httpStatusCode = httpStatusCode;
        return this;
    }

    public String getPropertyPath() {
        return propertyPath;
    }

    public RestResponseState setPropertyPath(String propertyPath) {
        this.propertyPath = propertyPath;
        return this;
    }

    public String getPropertyValue() {
        return propertyValue;
    }

    public RestResponseState setPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
        return this;
    }

    public byte getType() {
        return type;
    }

    public RestResponseState setType(byte type) {
        this.type = type;
        return this;
    }

    public byte getConditionType() {
        return conditionType;
    }

    public RestResponseState setConditionType(byte conditionType) {
        this.conditionType = conditionType;
        return this;
    }
}
