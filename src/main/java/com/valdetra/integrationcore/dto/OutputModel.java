/*
 * Data holder for one output of a service, tied to the service by the plain serviceId and carrying
 * a name, title, description, a schema string and a byte valueType. Unlike InputModel it has no
 * pattern, default value or key/value options. Setters return this for chaining, and unset numbers
 * read 0.
 */
package com.valdetra.integrationcore.dto;

/**
 * An output of a service.
 */
public class OutputModel {
    private long id;
    private long serviceId;
    private String name;
    private String title;
    private String description;
    /**
     * The schema is kept as an opaque string; nothing here parses or checks it.
     */
    private String schema;
    private byte valueType;

    public long getId() {
        return id;
    }

    public OutputModel setId(long id) {
        this.id = id;
        return this;
    }

    public long getServiceId() {
        return serviceId;
    }

    public OutputModel setServiceId(long serviceId) {
        this.serviceId = serviceId;
        return this;
    }

    public String getName() {
        return name;
    }

    public OutputModel setName(String name) {
        this.name = name;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public OutputModel setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public OutputModel setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getSchema() {
        return schema;
    }

    public OutputModel setSchema(String schema) {
        this.schema = schema;
        return this;
    }

    public byte getValueType() {
        return valueType;
    }

    public OutputModel setValueType(byte valueType) {
        this.valueType = valueType;
        return this;
    }
}
