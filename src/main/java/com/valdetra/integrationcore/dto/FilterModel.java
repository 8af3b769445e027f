/*
 * Describes one filter of a service. It holds a name, title and description, the owning service
 * id, a value with its value type, an input type, and schema, valType and pattern strings. The
 * setters for value, valueType, schema, valType, pattern and the long form of serviceId return
 * this; the rest return void.
 */
package com.valdetra.integrationcore.dto;

public class FilterModel {
    private long id;
    private String name;
    private String title;
    private String description;
    private long serviceId;
    private String value;
    /**
     * valueType and inputType are bytes with no meaning defined here; both default to 0.
     */
    private byte valueType;
    private byte inputType;
    private String schema;
    /**
     * A String kept apart from the byte valueType; nothing in this class keeps the two consistent.
     */
    private String valType;
    private String pattern;

    public String getValue() {
        return value;
    }

    public FilterModel setValue(String value) {
        this.value = value;
        return this;
    }

    public byte getValueType() {
        return valueType;
    }

    public FilterModel setValueType(byte valueType) {
        this.valueType = valueType;
        return this;
    }

    public String getSchema() {
        return schema;
    }

    public FilterModel setSchema(String schema) {
        this.schema = schema;
        return this;
    }

    public String getValType() {
        return valType;
    }

    public FilterModel setValType(String valType) {
        this.valType = valType;
        return this;
    }

    public String getPattern() {
        return pattern;
    }

    public FilterModel setPattern(String pattern) {
        this.pattern = pattern;
        return this;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getServiceId() {
        return serviceId;
    }

    /**
     * The long overload, which returns this so it can sit inside a chain of calls.
     */
    public FilterModel setServiceId(long serviceId) {
        this.serviceId = serviceId;
        return this;
    }

    /**
     * The int overload, widened into the long field. A call such as setServiceId(5) picks this
     * void version and cannot be chained, while setServiceId(5L) picks the chaining overload
     * above.
     */
    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public byte getInputType() {
        return inputType;
    }

    public void setInputType(byte inputType) {
        this.inputType = inputType;
    }
}
