/*
 * Persists one row of TBL_DYNAMIC_FIELD_MAPPING that ties a DynamicFieldEntity to a recipe, a core
 * service and a recipe action, along with a byte type code. Each link is a foreign key column held
 * on this side, so this entity owns the relationships that RecipeEntity and RecipeActionEntity
 * expose as mappedBy lists.
 */
package com.valdetra.integrationcore.entity;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "TBL_DYNAMIC_FIELD_MAPPING", schema = "BRMS_CORE")
public class DynamicFieldMappingEntity
{
    /**
     * The database assigns the key on insert, so a new instance reads 0 until it is persisted and
     * flushed.
     */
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

    @ManyToOne
    @JoinColumn
            (
                    name = "SERVICE_ID"
            )
    private CoreServiceEntity service;

    /**
     * Cascade REMOVE means deleting this mapping through the entity manager also deletes the
     * referenced DynamicFieldEntity row.
     */
    @ManyToOne(cascade = CascadeType.REMOVE)
    @JoinColumn
            (
                    name = "DYNAMIC_FIELD_ID"
            )
    private DynamicFieldEntity dynamicField;

    /**
     * Stored as a raw byte with no checks on its value, and a field that is never set persists as
     * 0.
     */
    @Basic
    @Column(name = "TYPE")
    private byte type;

    @ManyToOne
    @JoinColumn
            (
                    name = "RECIPE_ACTION_ID"
            )
    private RecipeActionEntity recipeAction;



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

    public CoreServiceEntity getService() {
        return service;
    }

    public void setService(CoreServiceEntity service) {
        this.service = service;
    }

    public DynamicFieldEntity getDynamicField() {
        return dynamicField;
    }

    public void setDynamicField(DynamicFieldEntity dynamicField) {
        this.dynamicField = dynamicField;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public RecipeActionEntity getRecipeAction() {
        return recipeAction;
    }

    public void setRecipeAction(RecipeActionEntity recipeAction) {
        this.recipeAction = recipeAction;
    }
}
