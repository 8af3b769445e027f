/*
 * Data holder for a dynamic field, built either through its chained setters or by fromEntity,
 * which copies one DynamicFieldEntity into a new instance.
 */
package com.valdetra.integrationcore.dto;

import com.valdetra.integrationcore.entity.DynamicFieldEntity;

/**
 * A dynamic field of an applet trigger or action.
 */
public class DynamicField {
    private long id;
    private String name;
    private String title;
    /**
     * valueType is a byte code and value a string, and fromEntity copies both as they are with no
     * conversion.
     */
    private byte valueType;
    private String value;
    private String schema;

    /**
     * Copies id, name, title, valueType, value and schema one by one. The entity's list of
     * mappings is not carried over, so the result holds no reference back to the entity. A null
     * argument makes the first getter call throw NullPointerException.
     */
    public static DynamicField fromEntity(DynamicFieldEntity dynamicFieldEntity) {
        DynamicField dynamicField = new DynamicField();
        dynamicField.setId(dynamicFieldEntity.getId());
        dynamicField.setName(dynamicFieldEntity.getName());
        dynamicField.setTitle(dynamicFieldEntity.getTitle());
        dynamicField.setValueType(dynamicFieldEntity.getValueType());
        dynamicField.setValue(dynamicFieldEntity.getValue());
        dynamicField.setSchema(dynamicFieldEntity.getSchema());
        return dynamicField;
    }

    public long getId() {
        return id;
    }

    public DynamicField setId(long id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public DynamicField setName(String name) {
        this.name = name;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public DynamicField setTitle(String title) {
        this.title = title;
        return this;
    }

    public byte getValueType() {
        return valueType;
    }

    public DynamicField setValueType(byte valueType) {
        this.valueType = valueType;
        return this;
    }

    public String getValue() {
        return value;
    }

    public DynamicField setValue(String value) {
        this.value = value;
        return this;
    }

    public String getSchema() {
        return schema;
    }

    public DynamicField setSchema(String schema) {
        this.schema = schema;
        return this;
    }
}
