/*
 * Maps a code-and-title lookup row of table TBS_BODY_TYPE in schema BRMS_CORE, with chainable
 * setters.
 */
package com.valdetra.integrationcore.entity;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "TBS_BODY_TYPE", schema = "BRMS_CORE")
public class BodyTypeEntity {

	/**
	 * Not generated: set code before persisting, or the insert has no key.
	 */
	@Id
	@Column(name = "CODE", unique = true, nullable = false)
	private Long code;

	@Basic
	@Column(name = "TITLE")
	private String title;

	public Long getCode() {
		return code;
	}

	public BodyTypeEntity setCode(Long code) {
		this.code = code;
		return this;
	}

	public String getTitle() {
		return title;
	}

	public BodyTypeEntity setTitle(String title) {
		this.title = title;
		return this;
	}

}
