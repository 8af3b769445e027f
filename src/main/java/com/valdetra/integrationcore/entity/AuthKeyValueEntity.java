/*
 * Maps one key-value row of table TBL_AUTH_KEY_VALUE in schema BRMS_CORE, tied to a parent
 * AuthenticationEntity through the AUTHENTICATION_ID foreign key. Setters return this, so a row
 * can be built in one chained expression.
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

@Entity
@Table(name = "TBL_AUTH_KEY_VALUE", schema = "BRMS_CORE")
public class AuthKeyValueEntity {

	/**
	 * The database assigns the id on insert (IDENTITY), so it stays null on a new object until it
	 * is persisted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID", nullable = false, unique = true)
	private Long id;

	@Basic
	@Column(name = "KEY")
	private String key;

	@Basic
	@Column(name = "VALUE")
	private String value;

	/**
	 * A primitive byte, so it reads 0 until set.
	 */
	@Basic
	@Column(name = "TYPE")
	private byte type;

	/**
	 * Owning side of the link to AuthenticationEntity: set this field to store the foreign key,
	 * because the parent's list is only the mapped inverse.
	 */
	@ManyToOne
	@JoinColumn(name = "AUTHENTICATION_ID")
	private AuthenticationEntity authentication;

	public Long getId() {
		return id;
	}

	public AuthKeyValueEntity setId(Long id) {
		this.id = id;
		return this;
	}

	public String getKey() {
		return key;
	}

	public AuthKeyValueEntity setKey(String key) {
		this.key = key;
		return this;
	}

	public String getValue() {
		return value;
	}

	public AuthKeyValueEntity setValue(String value) {
		this.value = value;
		return this;
	}

	public byte getType() {
		return type;
	}

	public AuthKeyValueEntity setType(byte type) {
		this.type = type;
		return this;
	}

	public AuthenticationEntity getAuthentication() {
		return authentication;
	}

	public AuthKeyValueEntity setAuthentication(AuthenticationEntity authentication) {
		this.authentication = authentication;
		return this;
	}

}
