/*
 * JPA entity mapped to TBL_FIELD_KEY_VALUE that stores one code and title pair and, through
 * ACTION_FIELD_ID, the ActionFieldEntity it belongs to. This class owns that link, so the foreign
 * key is written from actionFieldEntity and not from the parent's list.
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
 * One code/title option of an action field. The primitive id reads 0 until the database assigns one,
 * so an entry built with id 0 is stored as new.
 */
@Entity
@Table(name = "TBL_FIELD_KEY_VALUE", schema = "BRMS_CORE")
public class FieldKeyValueEntity {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID", nullable = false, unique = true)
	private long id;

	/**
	 * The code is stored as a string here, unlike the byte code of LookupModel.
	 */
	@Basic
	@Column(name = "CODE")
	private String code;

	@Basic
	@Column(name = "TITLE")
	private String title;

	@ManyToOne
	@JoinColumn(name = "ACTION_FIELD_ID")
	private ActionFieldEntity actionFieldEntity;

	public long getId() {
		return id;
	}

	public FieldKeyValueEntity setId(long id) {
		this.id = id;
		return this;
	}

	public String getCode() {
		return code;
	}

	public FieldKeyValueEntity setCode(String code) {
		this.code = code;
		return this;
	}

	public String getTitle() {
		return title;
	}

	public FieldKeyValueEntity setTitle(String title) {
		this.title = title;
		return this;
	}

	public ActionFieldEntity getActionFieldEntity() {
		return actionFieldEntity;
	}

	/**
	 * Setting this is what ties the option to its field in the database, and
	 * ActionFieldEntity.addFieldKeyValueEntities does not do it.
	 */
	public FieldKeyValueEntity setActionFieldEntity(ActionFieldEntity actionFieldEntity) {
		this.actionFieldEntity = actionFieldEntity;
		return this;
	}
}
