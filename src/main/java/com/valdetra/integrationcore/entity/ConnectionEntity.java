/*
 * Maps a directed link between two services inside a recipe, stored in TBL_CONNECTION, with the
 * conditions attached to that link. The two endpoints are plain service ids, so JPA neither checks
 * nor loads them; only the recipe and the conditions are mapped relations.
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
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@Entity
@Table(name = "TBL_CONNECTION", schema = "BRMS_CORE")
public class ConnectionEntity {
	/**
	 * A primitive long, so a new object reads 0 until the database assigns its IDENTITY value on
	 * insert.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID", unique = true, nullable = false)
	private long id;

	@Basic
	@Column(name = "FROM_SERVICE")
	private long fromService;

	@Basic
	@Column(name = "TO_SERVICE")
	private long toService;

	/**
	 * Starts as false, so a connection is not a trigger unless setTrigger(true) is called.
	 */
	@Basic
	@Column(name = "IS_TRIGGER")
	private boolean isTrigger = false;

	public boolean isTrigger() {
		return isTrigger;
	}

	public void setTrigger(boolean trigger) {
		isTrigger = trigger;
	}

	@ManyToOne
	@JoinColumn(name = "RECIPE_ID")
	private RecipeEntity recipe;

	/**
	 * Inverse side, mapped by the connection field of ConditionEntity; conditions load lazily and
	 * follow every cascaded operation on this connection.
	 */
	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "connection")
	private List<ConditionEntity> conditionEntities;

	public List<ConditionEntity> getConditionEntities() {
		return conditionEntities;
	}

	public ConnectionEntity setConditionEntities(List<ConditionEntity> conditionEntities) {
		this.conditionEntities = conditionEntities;
		return this;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getFromService() {
		return fromService;
	}

	public void setFromService(long fromService) {
		this.fromService = fromService;
	}

	public long getToService() {
		return toService;
	}

	public void setToService(long toService) {
		this.toService = toService;
	}

	public RecipeEntity getRecipe() {
		return recipe;
	}

	public void setRecipe(RecipeEntity recipe) {
		this.recipe = recipe;
	}
}
