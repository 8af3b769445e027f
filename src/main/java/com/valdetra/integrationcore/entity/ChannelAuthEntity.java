/*
 * JPA entity mapped to TBL_CHANNEL_AUTH that stores a channel id and an authentication id as plain
 * Long columns. Neither is a relationship mapping, so loading a row fetches no channel or
 * authentication object, and nothing here makes sure the ids point at existing rows.
 */
package com.valdetra.integrationcore.entity;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Links a channel to an authentication by plain ids.
 */
@Entity
@Table(name = "TBL_CHANNEL_AUTH", schema = "BRMS_CORE")
public class ChannelAuthEntity {

	/**
	 * Null until the database assigns it on insert.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID", nullable = false, unique = true)
	private Long id;

	@Basic
	@Column(name = "CHANNEL_ID")
	private Long channelId;

	@Basic
	@Column(name = "AUTHENTICATION_ID")
	private Long authenticationId;

	public Long getId() {
		return id;
	}

	public ChannelAuthEntity setId(Long id) {
		this.id = id;
		return this;
	}

	public Long getChannelId() {
		return channelId;
	}

	public ChannelAuthEntity setChannelId(Long channelId) {
		this.channelId = channelId;
		return this;
	}

	public Long getAuthenticationId() {
		return authenticationId;
	}

	public ChannelAuthEntity setAuthenticationId(Long authenticationId) {
		this.authenticationId = authenticationId;
		return this;
	}
}
