/*
 * JPA entity for TBL_RECIPE_TRIGGER_FIELD in BRMS_CORE that links a recipe to one trigger field
 * and stores the value set for it, plus a numeric type. The link to the recipe and the link to the
 * trigger field are set independently. Setters return this for chaining.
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
 * The value a recipe gives to one filter field of its trigger service.
 */
@Entity
@Table(name = "TBL_RECIPE_TRIGGER_FIELD", schema = "BRMS_CORE")
public class RecipeTriggerFieldEntity {

    /**
     * Primitive long key filled by the database on insert. It reads 0 before persist, while the
     * Long keys of the other entities here read null.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID", nullable = false, unique = true)
    private long id;

    /**
     * Owning link to the recipe through RECIPE_ID. Many field rows may share one recipe.
     */
    @ManyToOne
    @JoinColumn(name = "RECIPE_ID")
    private RecipeEntity recipe;

    /**
     * Points at the filter definition in TBL_TRIGGER_FIELD whose per-recipe value this row holds.
     */
    @ManyToOne
    @JoinColumn(name = "TRIGGER_FIELD_ID")
    private TriggerFieldEntity triggerField;

    /**
     * The per-recipe value, separate from the value column on TriggerFieldEntity itself.
     */
    @Basic
    @Column(name = "VALUE")
    private String value;

    /**
     * Mapped as a long, whereas TriggerFieldEntity stores its TYPE as a byte. Any value moved
     * between the two must stay within -128..127, or a narrowing cast will wrap it.
     */
    @Basic
    @Column(name = "TYPE")
    private long type;

    public long getId() {
        return id;
    }

    public RecipeTriggerFieldEntity setId(long id) {
        this.id = id;
        return this;
    }

    public RecipeEntity getRecipe() {
        return recipe;
    }

    public RecipeTriggerFieldEntity setRecipe(RecipeEntity recipe) {
        this.recipe = recipe;
        return this;
    }

    public TriggerFieldEntity getTriggerField() {
        return triggerField;
    }

    public RecipeTriggerFieldEntity setTriggerField(TriggerFieldEntity triggerField) {
        this.triggerField = triggerField;
        return this;
    }

    public String getValue() {
        return value;
    }

    public RecipeTriggerFieldEntity setValue(String value) {
        this.value = value;
        return this;
    }

    public long getType() {
        return type;
    }

    public RecipeTriggerFieldEntity setType(long type) {
        this.type = type;
        return this;
    }
}
