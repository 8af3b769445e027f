/*
 * Maps a channel row of TBL_CHANNEL in schema BRMS_CORE together with the services it offers. The
 * owner user and the authentication setup are held as bare ids rather than mapped relations, so
 * loading a channel never loads them and nothing checks that they exist. Most setters return this
 * for chaining; setId and setName return void.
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
@Table(name = "TBL_CHANNEL", schema = "BRMS_CORE")
public class CoreChannelEntity {

	/**
	 * IDENTITY key: the database fills it on insert, so it is null on a new channel.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID", nullable = false, unique = true)
	private Long id;

	@Basic
	@Column(name = "NAME")
	private String name;

	@Column(name = "TITLE")
	private String title;

	/**
	 * A column with no name takes the name JPA derives from the field under the configured naming
	 * strategy.
	 */
	@Column
	private String description;

	@Column
	private String imageUrl;

	@Column(name = "user_Id")
	private Long userId;

	@Column
	private String color;

	/**
	 * Holds only the id of an AuthenticationEntity; the entity must be looked up separately when
	 * needed.
	 */
	@Column(name = "authentication_Id")
	private Long authenticationId;

	@Column
	private Integer status;

	/**
	 * Inverse side, mapped by CoreServiceEntity.channel, whose CHANNEL_ID column stores the link;
	 * each service must have its channel set, and removing the channel cascades to the services in
	 * this list.
	 */
	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "channel")
	private List<CoreServiceEntity> coreServiceEntities;


	public List<CoreServiceEntity> getCoreServiceEntities() {
		return coreServiceEntities;
	}

	public CoreChannelEntity setCoreServiceEntities(List<CoreServiceEntity> coreServiceEntities) {
		this.coreServiceEntities = coreServiceEntities;
		return this;
	}

	public String getTitle() {
		return title;
	}

	public CoreChannelEntity setTitle(String title) {
		this.title = title;
		return this;
	}

	public String getDescription() {
		return description;
	}

	public CoreChannelEntity setDescription(String description) {
		this.description = description;
		return this;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public CoreChannelEntity setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
		return this;
	}

	public Long getUserId() {
		return userId;
	}

	public CoreChannelEntity setUserId(Long userId) {
		this.userId = userId;
		return this;
	}

	public String getColor() {
		return color;
	}

	public CoreChannelEntity setColor(String color) {
		this.color = color;
		return this;
	}

	public Long getAuthenticationId() {
		return authenticationId;
	}

	public CoreChannelEntity setAuthenticationId(Long authenticationId) {
		this.authenticationId = authenticationId;
		return this;
	}

	public Integer getStatus() {
		return status;
	}

	public CoreChannelEntity setStatus(Integer status) {
		this.status = status;
		return this;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
