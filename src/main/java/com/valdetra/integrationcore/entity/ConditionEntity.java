/*
 * JPA entity mapped to TBL_CONDITION that holds one condition as a byte type with left and right
 * string values, attached to its ConnectionEntity through the CONNECTION_ID column. The id is a
 * primitive long generated by the database, so it reads 0 before the row is inserted. Setters
 * return this for chaining.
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
 * A condition of a connection within a recipe.
 */
@Entity
@Table(name = "TBL_CONDITION", schema = "BRMS_CORE")
public class ConditionEntity {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID", nullable = false, unique = true)
    private long id;

    /**
     * This side owns the CONNECTION_ID column, so setConnection must be called before saving for
     * the link to be stored. JPA fetches a many-to-one eagerly by default.
     */
    @ManyToOne
    @JoinColumn(name = "CONNECTION_ID")
    private ConnectionEntity connection;

    @Basic
    @Column(name = "LEFT_VALUE")
    private String leftValue;

    @Basic
    @Column(name = "RIGHT_VALUE")
    private String rightValue;

    @Basic
    @Column(name = "TYPE")
    private byte type;

    public long getId() {
        return id;
    }

    public ConditionEntity setId(long id) {
        this.id = id;
        return this;
    }

    public ConnectionEntity getConnection() {
        return connection;
    }

    public ConditionEntity setConnection(ConnectionEntity connection) {
        this.connection = connection;
        return this;
    }

    public String getLeftValue() {
        return leftValue;
    }

    public ConditionEntity setLeftValue(String leftValue) {
        this.leftValue = leftValue;
        return this;
    }

    public String getRightValue() {
        return rightValue;
    }

    public ConditionEntity setRightValue(String rightValue) {
        this.rightValue = rightValue;
        return this;
    }

    public byte getType() {
        return type;
    }

    public ConditionEntity setType(byte type) {
        this.type = type;
        return this;
    }
}
