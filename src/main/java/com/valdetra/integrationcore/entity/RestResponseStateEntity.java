/*
 * JPA entity for TBL_REST_RESPONSE_STATE in BRMS_CORE. Each row belongs to one service and pairs
 * an HTTP status code with a property path and an expected property value, plus two byte codes for
 * its type and its condition type. Many rows may reference the same service. Setters return this,
 * so a rule can be built in one chained call.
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
 * A response-state rule of a service.
 */
@Entity
@Table(name = "TBL_REST_RESPONSE_STATE", schema = "BRMS_CORE")
public class RestResponseStateEntity {

	/**
	 * Long key generated by the database on insert; it is null until the entity is persisted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID", nullable = false, unique = true)
	private Long id;

	/**
	 * Owning link through SERVICE_ID. Several response-state rows can share one service.
	 */
	@ManyToOne
	@JoinColumn(name = "SERVICE_ID")
	private CoreServiceEntity coreServiceEntity;

	/**
	 * Primitive int, so an unset status is stored as 0 and cannot be told apart from an explicit
	 * 0.
	 */
	@Basic
	@Column(name = "HTTP_STATUS_CODE")
	private int httpStatusCode;

	/**
	 * Stored as free text; this mapping enforces no format for the path.
	 */
	@Basic
	@Column(name = "PROPERTY_PATH")
	private String propertyPath;

	@Basic
	@Column(name = "PROPERTY_VALUE")
	private String propertyValue;

	/**
	 * type and conditionType are raw byte codes with no enum mapping here, and both are 0 when
	 * never set.
	 */
	@Basic
	@Column(name = "TYPE")
	private byte type;

	@Basic
	@Column(name = "CONDITION_TYPE")
	private byte conditionType;

	public Long getId() {
		return id;
	}

	public RestResponseStateEntity setId(Long id) {
		this.id = id;
		return this;
	}

	public CoreServiceEntity getCoreServiceEntity() {
		return coreServiceEntity;
	}

	public RestResponseStateEntity setCoreServiceEntity(CoreServiceEntity coreServiceEntity) {
		this.coreServiceEntity = coreServiceEntity;
		return this;
	}

	public int getHttpStatusCode() {
		return httpStatusCode;
	}

	public RestResponseStateEntity setHttpStatusCode(int httpStatusCode) {
		this.httpStatusCode = httpStatusCode;
		return this;
	}

	public String getPropertyPath() {
		return propertyPath;
	}

	public RestResponseStateEntity setPropertyPath(String propertyPath) {
		this.propertyPath = propertyPath;
		return this;
	}

	public String getPropertyValue() {
		return propertyValue;
	}

	public RestResponseStateEntity setPropertyValue(String propertyValue) {
		this.propertyValue = propertyValue;
		return this;
	}

	public byte getType() {
		return type;
	}

	public RestResponseStateEntity setType(byte type) {
		this.type = type;
		return this;
	}

	public byte getConditionType() {
		return conditionType;
	}

	public RestResponseStateEntity setConditionType(byte conditionType) {
		this.conditionType = conditionType;
		return this;
	}
}
