/*
 * JPA entity for TBL_VARIABLE in BRMS_CORE: a named variable that belongs to one recipe action and
 * has a lazily loaded list of values. It is the top of a three-level tree, from variable to
 * VariableValueEntity to VariableConditionEntity. Each level cascades all operations to the next,
 * so persisting a variable also persists its values and their conditions.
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

/**
 * A variable of a recipe action with its values.
 */
@Entity
@Table(name = "TBL_VARIABLE", schema = "BRMS_CORE")
public class VariableEntity {

    /**
     * Long key assigned by the database on insert; it is null before then.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID", nullable = false, unique = true)
    private Long id;

    @Basic
    @Column(name = "NAME")
    private String name;

    /**
     * Owning link to the recipe action through RECIPE_ACTION_ID. Several variables may share one
     * action.
     */
    @ManyToOne
    @JoinColumn(name = "RECIPE_ACTION_ID")
    private RecipeActionEntity recipeAction;

    /**
     * Cascade ALL removes the values together with this variable.
     */
    @OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "variable")
    private List<VariableValueEntity> variableValueEntities;

    public Long getId() {
        return id;
    }

    public VariableEntity setId(Long id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public VariableEntity setName(String name) {
        this.name = name;
        return this;
    }

    public RecipeActionEntity getRecipeAction() {
        return recipeAction;
    }

    public VariableEntity setRecipeAction(RecipeActionEntity recipeAction) {
        this.recipeAction = recipeAction;
        return this;
    }

    /**
     * Returns the mapped field itself, with no copy. It is null on a new object until a list is
     * set or loaded.
     */
    public List<VariableValueEntity> getVariableValueEntities() {
        return variableValueEntities;
    }

    /**
     * Inverse side: because of mappedBy, JPA writes VARIABLE_ID only from each value's
     * setVariable. Each element must therefore also point back at this variable.
     */
    public VariableEntity setVariableValueEntities(List<VariableValueEntity> variableValueEntities) {
        this.variableValueEntities = variableValueEntities;
        return this;
    }
}
