/*
 * JPA entity for TBL_VARIABLE_CONDITION in BRMS_CORE. It holds one test made of a byte
 * condition-type code and left and right operand strings, and it is owned by a single
 * VariableValueEntity. VariableValueEntity maps the inverse list with cascade ALL, so conditions
 * are persisted and removed along with their value. This class holds the VARIABLE_VALUE_ID foreign
 * key, so it is the side JPA writes.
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
 * A condition of a variable value.
 */
@Entity
@Table(name = "TBL_VARIABLE_CONDITION", schema = "BRMS_CORE")
public class VariableConditionEntity {

    /**
     * Long key from the database; it is null until persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID", nullable = false, unique = true)
    private Long id;

    /**
     * Byte code with no mapping to names here; it is 0 when unset.
     */
    @Basic
    @Column(name = "CONDITION_TYPE")
    private byte conditionType;

    /**
     * Both operands are kept as strings, whatever they hold.
     */
    @Basic
    @Column(name = "LEFT_VAL")
    private String leftVal;

    @Basic
    @Column(name = "RIGHT_VAL")
    private String rightVal;

    /**
     * Owning side: JPA writes VARIABLE_VALUE_ID only from this field. A condition added only to
     * the parent's list, without this field set, is saved with a null key.
     */
    @ManyToOne
    @JoinColumn(name = "VARIABLE_VALUE_ID")
    private VariableValueEntity variableValue;

    public Long getId() {
        return id;
    }

    public VariableConditionEntity setId(Long id) {
        this.id = id;
        return this;
    }

    public byte getConditionType() {
        return conditionType;
    }

    public VariableConditionEntity setConditionType(byte conditionType) {
        this.conditionType = conditionType;
        return this;
    }

    public String getLeftVal() {
        return leftVal;
    }

    public VariableConditionEntity setLeftVal(String leftVal) {
        this.leftVal = leftVal;
        return this;
    }

    public String getRightVal() {
        return rightVal;
    }

    public VariableConditionEntity setRightVal(String rightVal) {
        this.rightVal = rightVal;
        return this;
    }

    public VariableValueEntity getVariableValue() {
        return variableValue;
    }

    public VariableConditionEntity setVariableValue(VariableValueEntity variableValue) {
        this.variableValue = variableValue;
        return this;
    }
}
