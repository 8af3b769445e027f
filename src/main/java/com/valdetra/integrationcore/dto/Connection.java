/*
 * Data holder for a link between two cards, where from and to hold card codes as strings and
 * conditions lists the Condition objects attached to the link. Setters return this for chaining,
 * and the conditions list is stored and returned as the same reference, which is null until set.
 */
package com.valdetra.integrationcore.dto;

import java.util.List;

/**
 * A connection between two cards of an applet, given by their card codes.
 */
public class Connection {
    private long id;
    private String from;
    private String to;
    private List<Condition> conditions;

    public long getId() {
        return id;
    }

    public Connection setId(long id) {
        this.id = id;
        return this;
    }

    public String getFrom() {
        return from;
    }

    public Connection setFrom(String from) {
        this.from = from;
        return this;
    }

    public String getTo() {
        return to;
    }

    public Connection setTo(String to) {
        this.to = to;
        return this;
    }

    public List<Condition> getConditions() {
        return conditions;
    }

    public Connection setConditions(List<Condition> conditions) {
        this.conditions = conditions;
        return this;
    }
}
