/*
 * JPA entity mapped to TBL_ACTION_FIELD that stores one input field of a service, with a
 * many-to-one link to its CoreServiceEntity through ACTION_ID, descriptive columns, and a
 * one-to-many list of FieldKeyValueEntity options. Both ends of the options link need setting: the
 * child's actionFieldEntity field writes the ACTION_FIELD_ID column, while this side's list only
 * drives cascading.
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
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * An input field of a service, with its key/value options. Setters return this for chaining.
 */
@Entity
@Table(name = "TBL_ACTION_FIELD", schema = "BRMS_CORE")
public class ActionFieldEntity {

	/**
	 * IDENTITY lets the database fill this column on insert, and because the type is Long the id
	 * stays null on a new object until then.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID", nullable = false, unique = true)
	private Long id;

	/**
	 * Owning side of the link; CoreServiceEntity.actionFieldEntities is mapped by this field.
	 */
	@ManyToOne
	@JoinColumn(name = "ACTION_ID")
	private CoreServiceEntity action;

	@Basic
	@Column(name = "NAME")
	private String name;

	@Basic
	@Column(name = "TITLE")
	private String title;

	@Basic
	@Column(name = "DESCRIPTION")
	private String description;

	/**
	 * inputType and valueType are primitive bytes, so an object that never set them writes 0 to
	 * these columns.
	 */
	@Basic
	@Column(name = "INPUT_TYPE")
	private byte inputType;

	@Basic
	@Column(name = "PATTERN")
	private String pattern;

	@Basic
	@Column(name = "VALUE")
	private String value;

	@Basic
	@Column(name = "SCHEMA")
	private String schema;

	/**
	 * validationType is a free string column, and nothing in this entity checks the value against
	 * it or against pattern.
	 */
	@Basic
	@Column(name = "VALIDATION_TYPE")
	private String validationType;

	@Basic
	@Column(name = "VALUE_TYPE")
	private byte valueType;

	/**
	 * Cascade ALL stores and removes the key values together with this field.
	 */
	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "actionFieldEntity")
	private List<FieldKeyValueEntity> fieldKeyValueEntities;

	public Long getId() {
		return id;
	}

	public ActionFieldEntity setId(Long id) {
		this.id = id;
		return this;
	}

	public CoreServiceEntity getAction() {
		return action;
	}

	public ActionFieldEntity setAction(CoreServiceEntity action) {
		this.action = action;
		return this;
	}

	public String getName() {
		return name;
	}

	public ActionFieldEntity setName(String name) {
		this.name = name;
		return this;
	}

	public String getTitle() {
		return title;
	}

	public ActionFieldEntity setTitle(String title) {
		this.title = title;
		return this;
	}

	public String getDescription() {
		return description;
	}

	public ActionFieldEntity setDescription(String description) {
		this.description = description;
		return this;
	}

	public byte getInputType() {
		return inputType;
	}

	public ActionFieldEntity setInputType(byte inputType) {
		this.inputType = inputType;
		return this;
	}

	public String getPattern() {
		return pattern;
	}

	public ActionFieldEntity setPattern(String pattern) {
		this.pattern = pattern;
		return this;
	}

	public String getValue() {
		return value;
	}

	public ActionFieldEntity setValue(String value) {
		this.value = value;
		return this;
	}

	public String getSchema() {
		return schema;
	}

	public ActionFieldEntity setSchema(String schema) {
		this.schema = schema;
		return this;
	}

	public String getValidationType() {
		return validationType;
	}

	public ActionFieldEntity setValidationType(String validationType) {
		this.validationType = validationType;
		return this;
	}

	public byte getValueType() {
		return valueType;
	}

	public ActionFieldEntity setValueType(byte valueType) {
		this.valueType = valueType;
		return this;
	}

	public List<FieldKeyValueEntity> getFieldKeyValueEntities() {
		return fieldKeyValueEntities;
	}

	/**
	 * Replaces the list reference, so later adds go into the list passed here.
	 */
	public ActionFieldEntity setFieldKeyValueEntities(List<FieldKeyValueEntity> fieldKeyValueEntities) {
		this.fieldKeyValueEntities = fieldKeyValueEntities;
		return this;
	}

	/**
	 * Appends to the list that is already set, so setFieldKeyValueEntities must have supplied a
	 * list first, otherwise a NullPointerException is thrown. It does not set the child's
	 * actionFieldEntity, and because the child owns the join column, the caller must set that too
	 * for ACTION_FIELD_ID to be written.
	 */
	public ActionFieldEntity addFieldKeyValueEntities(FieldKeyValueEntity fieldKeyValueEntity) {
		this.fieldKeyValueEntities.add(fieldKeyValueEntity);
		return this;
	}
}
