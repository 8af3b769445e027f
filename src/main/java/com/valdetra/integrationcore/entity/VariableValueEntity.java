/*
 * JPA entity for TBL_VARIABLE_VALUE in BRMS_CORE: one candidate value of a VariableEntity together
 * with its list of VariableConditionEntity rows. It sits in the middle of the variable tree.
 * Toward its variable it owns the VARIABLE_ID foreign key. Toward its conditions it is the inverse
 * side and cascades all operations to them.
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
 * One value of a variable with the conditions under which it applies.
 */
@Entity
@Table(name = "TBL_VARIABLE_VALUE", schema = "BRMS_CORE")
public class VariableValueEntity {

    /**
     * Long key set by the database on insert; it is null before then.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID", nullable = false, unique = true)
    private Long id;

    /**
     * The value text is kept as a String, whatever it represents.
     */
    @Basic
    @Column(name = "VALUE")
    private String value;

    /**
     * Owning side toward VariableEntity; JPA fills VARIABLE_ID from this field only.
     */
    @ManyToOne
    @JoinColumn(name = "VARIABLE_ID")
    private VariableEntity variable;

    /**
     * Cascade ALL removes the conditions together with this value.
     */
    @OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "variableValue")
    private List<VariableConditionEntity> variableConditionEntities;

    public Long getId() {
        return id;
    }

    public VariableValueEntity setId(Long id) {
        this.id = id;
        return this;
    }

    public String getValue() {
        return value;
    }

    public VariableValueEntity setValue(String value) {
        this.value = value;
        return this;
    }

    public VariableEntity getVariable() {
        return variable;
    }

    public VariableValueEntity setVariable(VariableEntity variable) {
        this.variable = variable;
        return this;
    }

    /**
     * Returns the field as is. It is null on a new object until a list is set.
     */
    public List<VariableConditionEntity> getVariableConditionEntities() {
        return variableConditionEntities;
    }

    /**
     * Replacing the list does not set each condition's variableValue back-reference. Both sides
     * must agree for VARIABLE_VALUE_ID to be written.
     */
    public VariableValueEntity setVariableConditionEntities(List<VariableConditionEntity> variableConditionEntities) {
        this.variableConditionEntities = variableConditionEntities;
        return this;
    }
}
