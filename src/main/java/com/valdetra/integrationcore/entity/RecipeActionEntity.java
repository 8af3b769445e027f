/*
 * Persists one action step of a recipe in TBL_RECIPE_ACTION: its parent RecipeEntity, the
 * CoreServiceEntity it runs, a title and a card code. It owns three lazily loaded child
 * collections (action fields, dynamic field mappings and variables), each mapped by a recipeAction
 * field on the child. Every entity manager operation cascades to those children. Because the
 * children hold the foreign key, an element added to a list is written only if that child's
 * recipeAction is also set.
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
@Table(name = "TBL_RECIPE_ACTION", schema = "BRMS_CORE")
public class RecipeActionEntity {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID", unique = true, nullable = false)
    private long id;

    @ManyToOne
    @JoinColumn
            (
                    name = "RECIPE_ID"
            )
    private RecipeEntity recipe;

    /**
     * Points at CoreServiceEntity through the ACTION_ID column, the same type RecipeEntity uses
     * for its trigger.
     */
    @ManyToOne
    @JoinColumn
            (
                    name = "ACTION_ID"
            )
    private CoreServiceEntity action;


    @Basic
    @Column(name = ("title"))
    private String title;

    @Basic
    @Column(name = "ACTION_CARD_CODE")
    private String actionCardCode;

    /**
     * The list is loaded on first access, which needs an open persistence context, and cascade ALL
     * persists, merges and removes these children together with this action.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "recipeAction", fetch = FetchType.LAZY)
    private List<RecipeActionFieldEntity> recipeActionFieldEntities;

    @OneToMany(cascade = CascadeType.ALL, mappedBy = "recipeAction", fetch = FetchType.LAZY)
    private List<DynamicFieldMappingEntity> dynamicFieldMappingEntities;

    @OneToMany(cascade = CascadeType.ALL, mappedBy = "recipeAction", fetch = FetchType.LAZY)
    private List<VariableEntity> variableEntities;


    public List<VariableEntity> getVariableEntities() {
        return variableEntities;
    }

    /**
     * Only this setter, setRecipeActionFieldEntities and setTitle return this for chaining, and
     * the other setters return void.
     */
    public RecipeActionEntity setVariableEntities(List<VariableEntity> variableEntities) {
        this.variableEntities = variableEntities;
        return this;
    }

    public List<RecipeActionFieldEntity> getRecipeActionFieldEntities() {
        return recipeActionFieldEntities;
    }

    public RecipeActionEntity setRecipeActionFieldEntities(List<RecipeActionFieldEntity> recipeActionFieldEntities) {
        this.recipeActionFieldEntities = recipeActionFieldEntities;
        return this;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public RecipeEntity getRecipe() {
        return recipe;
    }

    public void setRecipe(RecipeEntity recipe) {
        this.recipe = recipe;
    }

    public CoreServiceEntity getAction() {
        return action;
    }

    public void setAction(CoreServiceEntity action) {
        this.action = action;
    }

    public String getActionCardCode() {
        return actionCardCode;
    }

    public void setActionCardCode(String actionCardCode) {
        this.actionCardCode = actionCardCode;
    }

    public String getTitle() {
        return title;
    }

    public RecipeActionEntity setTitle(String title) {
        this.title = title;
        return this;
    }

    public List<DynamicFieldMappingEntity> getDynamicFieldMappingEntities() {
        return dynamicFieldMappingEntities;
    }

    /**
     * Stores the given list reference itself, so later changes a caller makes to that list also
     * change the entity's collection.
     */
    public void setDynamicFieldMappingEntities(List<DynamicFieldMappingEntity> dynamicFieldMappingEntities) {
        this.dynamicFieldMappingEntities = dynamicFieldMappingEntities;
    }
}
