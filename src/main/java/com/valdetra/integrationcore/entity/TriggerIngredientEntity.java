/*
 * JPA entity for TBL_TRIGGER_INGREDIENT in BRMS_CORE that describes one named output attached to a
 * service through TRIGGER_ID. Each row has a title, a description, a schema string and a byte
 * value-type code. Many rows may belong to one service, and setters return this for chaining.
 */
package com.valdetra.integrationcore.entity;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * An output of a service.
 */
@Entity
@Table(name = "TBL_TRIGGER_INGREDIENT", schema = "BRMS_CORE")
public class TriggerIngredientEntity {

	/**
	 * Database-generated Long key; it is null before the first insert.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID", nullable = false, unique = true)
	private Long id;

	/**
	 * Links to CoreServiceEntity through a column named TRIGGER_ID, the same column name
	 * TriggerFieldEntity uses in its own table.
	 */
	@ManyToOne
	@JoinColumn(name = "TRIGGER_ID")
	private CoreServiceEntity trigger;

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
	 * Column SCHEMA; the text is stored as given and is not parsed by this mapping.
	 */
	@Basic
	@Column(name = "SCHEMA")
	private String schema;

	/**
	 * Primitive byte, so an unset value type reads 0.
	 */
	@Basic
	@Column(name = "VALUE_TYPE")
	private byte valueType;

	public Long getId() {
		return id;
	}

	public TriggerIngredientEntity setId(Long id) {
		this.id = id;
		return this;
	}

	public CoreServiceEntity getTrigger() {
		return trigger;
	}

	public TriggerIngredientEntity setTrigger(CoreServiceEntity trigger) {
		this.trigger = trigger;
		return this;
	}

	public String getName() {
		return name;
	}

	public TriggerIngredientEntity setName(String name) {
		this.name = name;
		return this;
	}

	public String getTitle() {
		return title;
	}

	public TriggerIngredientEntity setTitle(String title) {
		this.title = title;
		return this;
	}

	public String getDescription() {
		return description;
	}

	public TriggerIngredientEntity setDescription(String description) {
		this.description = description;
		return this;
	}

	public String getSchema() {
		return schema;
	}

	public TriggerIngredientEntity setSchema(String schema) {
		this.schema = schema;
		return this;
	}

	public byte getValueType() {
		return valueType;
	}

	public TriggerIngredientEntity setValueType(byte valueType) {
		this.valueType = valueType;
		return this;
	}
}
