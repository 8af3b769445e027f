/*
 * Describes one dynamic output entry by id, name, title, description and an int order, with
 * setters that return this so an entry can be filled by chaining.
 */
package com.valdetra.integrationcore.dto;

public class AppletDynamicOutput {
    private long id;
    private String name;
    private String title;
    private String description;
    /**
     * A plain int with no checks; it starts at 0, so entries that are never given an order all
     * share 0.
     */
    private int order;

    public long getId() {
        return id;
    }

    public AppletDynamicOutput setId(long id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public AppletDynamicOutput setName(String name) {
        this.name = name;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public AppletDynamicOutput setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public AppletDynamicOutput setDescription(String description) {
        this.description = description;
        return this;
    }

    public int getOrder() {
        return order;
    }

    public AppletDynamicOutput setOrder(int order) {
        this.order = order;
        return this;
    }
}
