/*
 * Persists a recipe in TBL_RECIPE: a named definition whose trigger is a CoreServiceEntity,
 * together with a diagram string, lifecycle dates, activation and change flags, publishing codes
 * and version data. It is the root of four cascaded one-to-many collections (actions, trigger
 * fields, dynamic field mappings and connections), each mapped by a recipe field on the child
 * entity. Persisting or removing a recipe therefore carries those rows with it, and actions carry
 * their own children in turn. Mapping annotations sit on fields, so the provider reads the fields
 * directly and the fluent setters that return this do not affect persistence.
 */
package com.valdetra.integrationcore.entity;

import java.util.Date;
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
@Table(name = "TBL_RECIPE", schema = "BRMS_CORE")
public class RecipeEntity {
    /**
     * Identity-generated key that stays 0 until the row is inserted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID", unique = true, nullable = false)
    private long id;


    @Basic
    @Column(name = "name")
    private String name;


    @ManyToOne
    @JoinColumn
            (
                    name = "TRIGGER_ID"
            )
    private CoreServiceEntity trigger;

    /**
     * Primitive codes such as this one and publishType persist as 0 when never set, and this class
     * places no checks on their values.
     */
    @Basic
    @Column(name = "TYPE")
    private byte type;

    @Basic
    @Column(name = "diagram")
    private String diagram;

    /**
     * The dates are plain java.util.Date values with no conversion here, and a null leaves the
     * column null.
     */
    @Basic
    @Column(name = "CREATE_DATE")
    private Date createDate;

    @Basic
    @Column(name = "EXPIRATION_DATE")
    private Date expirationDate;

    @Basic
    @Column(name = "ACTIVATE_DATE")
    private Date activateDate;

    /**
     * Because this is a primitive flag, a new recipe is inactive (false) until setActive(true) is
     * called.
     */
    @Basic
    @Column(name = "ACTIVE")
    private boolean active;

    @Basic
    @Column(name = "USER_ID")
    private long userId;

    @Basic
    @Column(name = "TRIGGER_CARD_CODE")
    private String triggerCardCode;


    @Basic
    @Column(name = "TRIGGER_Channel_Title")
    private String triggerChannelTitle;


    /**
     * Boxed Long, so the column can stay null when no channel is set, unlike the primitive userId
     * and publicId, which default to 0.
     */
    @Basic
    @Column(name = "TRIGGER_Channel_Id")
    private Long triggerChannelId;

    @Basic
    @Column(name = "PUBLISH_TYPE")
    private byte publishType;


    @Basic
    @Column(name = "PUBLIC_ID")
    private long publicId;

    /**
     * The field is isChanged, but its accessors are isChanged() and setChanged(), which form a
     * bean property named changed; the mapping uses the field, so the column stays IS_CHANGE.
     */
    @Basic
    @Column(name = "IS_CHANGE")
    private boolean isChanged;

    @Basic
    @Column(name = "Image_URL")
    private String imageUrl;


    @Basic
    @Column(name = "VERSION")
    private String version;

    /**
     * An Integer, so a missing major version reads as null, and callers that unbox it must check
     * for that.
     */
    @Basic
    @Column(name = "MAJOR_VERSION")
    private Integer majorVersion;




    /**
     * With lazy fetch, the collections load on first access inside an open persistence context,
     * and removing the recipe also removes its actions along with their own cascaded fields,
     * mappings and variables.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "recipe",fetch = FetchType.LAZY)
    private List<RecipeActionEntity> recipeActionEntities;

    @OneToMany(cascade = CascadeType.ALL, mappedBy = "recipe", fetch = FetchType.LAZY)
    private List<RecipeTriggerFieldEntity> recipeTriggerFieldEntities;

    /**
     * Holds the DynamicFieldMappingEntity rows whose recipe points here; the field name recipe
     * matches the child's mappedBy attribute and does not refer to a single recipe.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "recipe", fetch = FetchType.LAZY)
    private List<DynamicFieldMappingEntity> recipe;


    @OneToMany(cascade = CascadeType.ALL, mappedBy = "recipe", fetch = FetchType.LAZY)
    private List<ConnectionEntity> connectionEntities;

    /**
     * Returns the dynamic field mapping list, not a RecipeEntity.
     */
    public List<DynamicFieldMappingEntity> getRecipe() {
        return recipe;
    }

    /**
     * Stores the list reference as given, and each mapping's own recipe field must also be set for
     * the foreign key to be written.
     */
    public RecipeEntity setRecipe(List<DynamicFieldMappingEntity> recipe) {
        this.recipe = recipe;
        return this;
    }

    public List<ConnectionEntity> getConnectionEntities() {
        return connectionEntities;
    }

    public RecipeEntity setConnectionEntities(List<ConnectionEntity> connectionEntities) {
        this.connectionEntities = connectionEntities;
        return this;
    }

    public List<RecipeTriggerFieldEntity> getRecipeTriggerFieldEntities() {
        return recipeTriggerFieldEntities;
    }

    public RecipeEntity setRecipeTriggerFieldEntities(List<RecipeTriggerFieldEntity> recipeTriggerFieldEntities) {
        this.recipeTriggerFieldEntities = recipeTriggerFieldEntities;
        return this;
    }

    public List<RecipeActionEntity> getRecipeActionEntities() {
        return recipeActionEntities;
    }

    public RecipeEntity setRecipeActionEntities(List<RecipeActionEntity> recipeActionEntities) {
        this.recipeActionEntities = recipeActionEntities;
        return this;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public RecipeEntity setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public RecipeEntity setName(String name) {
        this.name = name;
        return this;
    }

    public void setId(long id) {
        this.id = id;
    }

    public CoreServiceEntity getTrigger() {
        return trigger;
    }

    public void setTrigger(CoreServiceEntity trigger) {
        this.trigger = trigger;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public long getUserId() {
        return userId;
    }

    public String getTriggerChannelTitle() {
        return triggerChannelTitle;
    }

    public RecipeEntity setTriggerChannelTitle(String triggerChannelTitle) {
        this.triggerChannelTitle = triggerChannelTitle;
        return this;
    }

    public Long getTriggerChannelId() {
        return triggerChannelId;
    }

    public RecipeEntity setTriggerChannelId(Long triggerChannelId) {
        this.triggerChannelId = triggerChannelId;
        return this;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getTriggerCardCode() {
        return triggerCardCode;
    }

    public void setTriggerCardCode(String triggerCardCode) {
        this.triggerCardCode = triggerCardCode;
    }

    public byte getPublishType() {
        return publishType;
    }

    public void setPublishType(byte publishType) {
        this.publishType = publishType;
    }

    public long getPublicId() {
        return publicId;
    }

    public void setPublicId(long publicId) {
        this.publicId = publicId;
    }

    public boolean isChanged() {
        return isChanged;
    }

    public void setChanged(boolean changed) {
        isChanged = changed;
    }

    public Date getActivateDate() {
        return activateDate;
    }

    public void setActivateDate(Date activateDate) {
        this.activateDate = activateDate;
    }

    public String getDiagram() {
        return diagram;
    }

    public RecipeEntity setDiagram(String diagram) {
        this.diagram = diagram;
        return this;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Free-form version text kept apart from majorVersion, and nothing in this class keeps the two
     * consistent.
     */
    public void setVersion(String version) {
        this.version = version;
    }

    public Integer getMajorVersion() {
        return majorVersion;
    }

    public void setMajorVersion(Integer majorVersion) {
        this.majorVersion = majorVersion;
    }
}
