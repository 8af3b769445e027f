/*
 * JPA entity mapped to TBL_DYNAMIC_FIELD that holds a field's name, title, byte value type, value
 * and schema, with a lazily fetched list of DynamicFieldMappingEntity rows that point back to it.
 * DynamicField.fromEntity reads the scalar columns of this class into a plain object. The id is a
 * primitive long generated on insert, so it reads 0 on an object not yet stored.
 */
package com.valdetra.integrationcore.entity;

import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * A dynamic field of a recipe trigger or action, tied to them through DynamicFieldMappingEntity.
 */
@Entity
@Table(name = "TBL_DYNAMIC_FIELD", schema = "BRMS_CORE")
public class DynamicFieldEntity {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID", nullable = false, unique = true)
    private long id;

    @Basic
    @Column(name = "NAME")
    private String name;

    @Basic
    @Column(name = "TITLE")
    private String title;

    /**
     * A byte code, so an object that never set it stores 0.
     */
    @Basic
    @Column(name = "VALUE_TYPE")
    private byte valueType;

    @Basic
    @Column(name = "VALUE")
    private String value;

    @Basic
    @Column(name = "SCHEMA")
    private String schema;

    /**
     * Cascade ALL removes the mappings together with this field.
     */
    @OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "dynamicField")
    private List<DynamicFieldMappingEntity> dynamicFieldMappingEntities;

    public long getId() {
        return id;
    }

    public DynamicFieldEntity setId(long id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public DynamicFieldEntity setName(String name) {
        this.name = name;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public DynamicFieldEntity setTitle(String title) {
        this.title = title;
        return this;
    }

    public byte getValueType() {
        return valueType;
    }

    public DynamicFieldEntity setValueType(byte valueType) {
        this.valueType = valueType;
        return this;
    }

    public String getValue() {
        return value;
    }

    public DynamicFieldEntity setValue(String value) {
        this.value = value;
        return this;
    }

    public String getSchema() {
        return schema;
    }

    public DynamicFieldEntity setSchema(String schema) {
        this.schema = schema;
        return this;
    }

    /**
     * Returns the managed list as it is; with LAZY fetch its contents may be loaded only when
     * first read.
     */
    public List<DynamicFieldMappingEntity> getDynamicFieldMappingEntities() {
        return dynamicFieldMappingEntities;
    }

    /**
     * Because of mappedBy, each DynamicFieldMappingEntity's dynamicField field owns the link, so
     * replacing this list alone does not change which field a mapping row points to. Cascade ALL
     * still persists and merges the mappings in the list along with this field.
     */
    public DynamicFieldEntity setDynamicFieldMappingEntities(List<DynamicFieldMappingEntity> dynamicFieldMappingEntities) {
        this.dynamicFieldMappingEntities = dynamicFieldMappingEntities;
        return this;
    }
}
