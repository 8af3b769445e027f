/*
 * Maps one authentication setup row of TBL_AUTHENTICATION in schema BRMS_CORE and owns its list of
 * AuthKeyValueEntity pairs. Persisting, merging or removing the entity cascades to every pair in
 * the list, and the list loads lazily on first access.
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

@Entity
@Table(name = "TBL_AUTHENTICATION", schema = "BRMS_CORE")
public class AuthenticationEntity {

	/**
	 * Assigned by the database on insert, so it is null before the entity is persisted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID", nullable = false, unique = true)
	private Long id;

	/**
	 * Declared non-nullable in the mapping, though setName itself does no check.
	 */
	@Basic
	@Column(name = "NAME", nullable = false)
	private String name;

	@Basic
	@Column(name = "URL")
	private String url;

	@Basic
	@Column(name = "JSON")
	private String json;

	@Basic
	@Column(name = "TOKEN_PATH")
	private String tokenPath;

	/**
	 * authType and bodyType are raw bytes, not relations to AuthTypeEntity or BodyTypeEntity, and
	 * they read 0 until set.
	 */
	@Basic
	@Column(name = "AUTH_TYPE")
	private byte authType;

	@Basic
	@Column(name = "BODY_TYPE")
	private byte bodyType;

	/**
	 * Inverse side, mapped by the authentication field of AuthKeyValueEntity: each child must
	 * point back to this entity for the link to be stored.
	 */
	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "authentication")
	private List<AuthKeyValueEntity> authKeyValueEntities;


	public List<AuthKeyValueEntity> getAuthKeyValueEntities() {
		return authKeyValueEntities;
	}

	public AuthenticationEntity setAuthKeyValueEntities(List<AuthKeyValueEntity> authKeyValueEntities) {
		this.authKeyValueEntities = authKeyValueEntities;
		return this;
	}

	public Long getId() {
		return id;
	}

	public AuthenticationEntity setId(Long id) {
		this.id = id;
		return this;
	}

	public String getName() {
		return name;
	}

	public AuthenticationEntity setName(String name) {
		this.name = name;
		return this;
	}

	public String getUrl() {
		return url;
	}

	public AuthenticationEntity setUrl(String url) {
		this.url = url;
		return this;
	}

	public String getJson() {
		return json;
	}

	public AuthenticationEntity setJson(String json) {
		this.json = json;
		return this;
	}

	public byte getAuthType() {
		return authType;
	}

	public AuthenticationEntity setAuthType(byte authType) {
		this.authType = authType;
		return this;
	}

	public byte getBodyType() {
		return bodyType;
	}

	public AuthenticationEntity setBodyType(byte bodyType) {
		this.bodyType = bodyType;
		return this;
	}

	public String getTokenPath() {
		return tokenPath;
	}

	/**
	 * Returns void, unlike the other setters, so it cannot be chained.
	 */
	public void setTokenPath(String tokenPath) {
		this.tokenPath = tokenPath;
	}
}
