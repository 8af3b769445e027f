/*
 * Data holder for one input of a service, carrying its texts, pattern, default value, schema and
 * two type codes plus a list of FieldKeyValue options. Its fields follow the columns of
 * ActionFieldEntity, with serviceId as a plain id where the entity holds a link to
 * CoreServiceEntity, and keyValues where the entity holds its key/value list. Setters return this,
 * so an input can be built in one chain.
 */
package com.valdetra.integrationcore.dto;

import java.util.List;

/**
 * An input of a service with its key/value options.
 */
public class InputModel {
    private long id;
    private long serviceId;
    private String name;
    private String title;
    private String description;
    private byte inputType;
    private String pattern;
    private String value;
    private String schema;
    /**
     * valType is a string and valueType a byte; they are separate fields and neither is derived
     * from the other.
     */
    private String valType;
    private byte valueType;
    /**
     * Stored and returned as the same list reference and null until set, so code that reads it
     * must allow for null.
     */
    private List<FieldKeyValue> keyValues;

    public long getId() {
        return id;
    }

    public InputModel setId(long id) {
        this.id = id;
        return this;
    }

    public long getServiceId() {
        return serviceId;
    }

    public InputModel setServiceId(long serviceId) {
        this.serviceId = serviceId;
        return this;
    }

    public String getName() {
        return name;
    }

    public InputModel setName(String name) {
        this.name = name;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public InputModel setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public InputModel setDescription(String description) {
        this.description = description;
        return this;
    }

    public byte getInputType() {
        return inputType;
    }

    public InputModel setInputType(byte inputType) {
        this.inputType = inputType;
        return this;
    }

    public String getPattern() {
        return pattern;
    }

    public InputModel setPattern(String pattern) {
        this.pattern = pattern;
        return this;
    }

    public String getValue() {
        return value;
    }

    public InputModel setValue(String value) {
        this.value = value;
        return this;
    }

    public String getSchema() {
        return schema;
    }

    public InputModel setSchema(String schema) {
        this.schema = schema;
        return this;
    }

    public String getValType() {
        return valType;
    }

    public InputModel setValType(String valType) {
        this.valType = valType;
        return this;
    }

    public byte getValueType() {
        return valueType;
    }

    public InputModel setValueType(byte valueType) {
        this.valueType = valueType;
        return this;
    }

    public List<FieldKeyValue> getKeyValues() {
        return keyValues;
    }

    public InputModel setKeyValues(List<FieldKeyValue> keyValues) {
        this.keyValues = keyValues;
        return this;
    }
}
