/*
 * JPA entity for TBL_RECIPE_ACTION_FIELD in schema BRMS_CORE that ties one recipe action row to
 * one action field row and stores the text value for that pair. Each setter stores its argument
 * and returns the same instance, so a row can be built in one chained expression.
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
 * The value a recipe action gives to one input field of its service.
 */
@Entity
@Table(name = "TBL_RECIPE_ACTION_FIELD", schema = "BRMS_CORE")
public class RecipeActionFieldEntity {

    /**
     * The database assigns the key on insert (IDENTITY). As a primitive long it reads 0, not null,
     * until the row is persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID", nullable = false, unique = true)
    private long id;

    /**
     * Owning link through RECIPE_ACTION_ID. Many field rows can point at the same recipe action.
     */
    @ManyToOne
    @JoinColumn(name = "RECIPE_ACTION_ID")
    private RecipeActionEntity recipeAction;

    /**
     * ACTION_FIELD_ID names the input definition whose value this row fills.
     */
    @ManyToOne
    @JoinColumn(name = "ACTION_FIELD_ID")
    private ActionFieldEntity actionField;

    /**
     * Kept as a String column whatever the field expects; this mapping neither checks nor converts
     * it.
     */
    @Basic
    @Column(name = "VALUE")
    private String value;

    public long getId() {
        return id;
    }

    public RecipeActionFieldEntity setId(long id) {
        this.id = id;
        return this;
    }

    public RecipeActionEntity getRecipeAction() {
        return recipeAction;
    }

    public RecipeActionFieldEntity setRecipeAction(RecipeActionEntity recipeAction) {
        this.recipeAction = recipeAction;
        return this;
    }

    public ActionFieldEntity getActionField() {
        return actionField;
    }

    public RecipeActionFieldEntity setActionField(ActionFieldEntity actionField) {
        this.actionField = actionField;
        return this;
    }

    public String getValue() {
        return value;
    }

    public RecipeActionFieldEntity setValue(String value) {
        this.value = value;
        return this;
    }
}
