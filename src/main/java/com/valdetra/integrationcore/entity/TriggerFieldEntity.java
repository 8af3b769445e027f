/*
 * JPA entity for TBL_TRIGGER_FIELD in BRMS_CORE that describes one field of a trigger service: its
 * name, display title and description, an input type code, a validation type and pattern, a type
 * code and a value. Each row belongs to one CoreServiceEntity through TRIGGER_ID.
 * RecipeTriggerFieldEntity rows point back at it to give recipe-specific values. Setters return
 * this, so a definition can be built in one chained expression.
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
 * A filter field of a trigger service.
 */
@Entity
@Table(name = "TBL_TRIGGER_FIELD", schema = "BRMS_CORE")
public class TriggerFieldEntity {

	/**
	 * Long key generated on insert; it is null until persisted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID", nullable = false, unique = true)
	private Long id;

	/**
	 * The field named trigger holds a CoreServiceEntity, the same type the other entities here map
	 * as a service. Many fields share one trigger.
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
	 * inputType and type are separate byte codes, both 0 when unset.
	 */
	@Basic
	@Column(name = "INPUT_TYPE")
	private byte inputType;

	/**
	 * Unlike the two byte codes, the validation type is kept as a String.
	 */
	@Basic
	@Column(name = "VALIDATION_TYPE")
	private String validationType;

	/**
	 * Pattern text is stored as given; this mapping neither compiles nor checks it.
	 */
	@Basic
	@Column(name = "PATTERN")
	private String pattern;

	@Basic
	@Column(name = "TYPE")
	private byte type;

	/**
	 * A value on the definition itself, distinct from the per-recipe value kept in
	 * RecipeTriggerFieldEntity.
	 */
	@Basic
	@Column(name = "VALUE")
	private String value;

	public Long getId() {
		return id;
	}

	public TriggerFieldEntity setId(Long id) {
		this.id = id;
		return this;
	}

	public CoreServiceEntity getTrigger() {
		return trigger;
	}

	public TriggerFieldEntity setTrigger(CoreServiceEntity trigger) {
		this.trigger = trigger;
		return this;
	}

	public String getName() {
		return name;
	}

	public TriggerFieldEntity setName(String name) {
		this.name = name;
		return this;
	}

	public String getTitle() {
		return title;
	}

	public TriggerFieldEntity setTitle(String title) {
		this.title = title;
		return this;
	}

	public String getDescription() {
		return description;
	}

	public TriggerFieldEntity setDescription(String description) {
		this.description = description;
		return this;
	}

	public byte getInputType() {
		return inputType;
	}

	public TriggerFieldEntity setInputType(byte inputType) {
		this.inputType = inputType;
		return this;
	}

	public String getValidationType() {
		return validationType;
	}

	public TriggerFieldEntity setValidationType(String validationType) {
		this.validationType = validationType;
		return this;
	}

	public String getPattern() {
		return pattern;
	}

	public TriggerFieldEntity setPattern(String pattern) {
		this.pattern = pattern;
		return this;
	}

	public byte getType() {
		return type;
	}

	public TriggerFieldEntity setType(byte type) {
		this.type = type;
		return this;
	}

	public String getValue() {
		return value;
	}

	public TriggerFieldEntity setValue(String value) {
		this.value = value;
		return this;
	}
}
