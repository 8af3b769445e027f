/*
 * JPA entity for TBL_SERVICE_KEY_VALUE in BRMS_CORE that holds one key and one value owned by a
 * service, together with a byte type code. Setters return this for chaining.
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
 * A header or form-data pair of a service; type holds a KeyValueType value.
 */
@Entity
@Table(name = "TBL_SERVICE_KEY_VALUE", schema = "BRMS_CORE")
public class ServiceKeyValueEntity {

	/**
	 * Database-generated Long key; it is null before insert.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID", nullable = false, unique = true)
	private Long id;

	/**
	 * Many key-value rows can share one service through SERVICE_ID.
	 */
	@ManyToOne
	@JoinColumn(name = "SERVICE_ID")
	private CoreServiceEntity coreServiceEntity;

	/**
	 * No unique constraint is declared on the key, so the same key may appear in several rows of
	 * one service.
	 */
	@Basic
	@Column(name = "KEY")
	private String key;

	@Basic
	@Column(name = "VALUE")
	private String value;

	/**
	 * Primitive byte, so the type reads 0 when it was never set.
	 */
	@Basic
	@Column(name = "TYPE")
	private byte type;

	public Long getId() {
		return id;
	}

	public ServiceKeyValueEntity setId(Long id) {
		this.id = id;
		return this;
	}

	public CoreServiceEntity getCoreServiceEntity() {
		return coreServiceEntity;
	}

	public ServiceKeyValueEntity setCoreServiceEntity(CoreServiceEntity coreServiceEntity) {
		this.coreServiceEntity = coreServiceEntity;
		return this;
	}

	public String getKey() {
		return key;
	}

	public ServiceKeyValueEntity setKey(String key) {
		this.key = key;
		return this;
	}

	public String getValue() {
		return value;
	}

	public ServiceKeyValueEntity setValue(String value) {
		this.value = value;
		return this;
	}

	public byte getType() {
		return type;
	}

	public ServiceKeyValueEntity setType(byte type) {
		this.type = type;
		return this;
	}
}
