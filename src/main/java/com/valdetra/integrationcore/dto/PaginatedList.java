/*
 * Wraps one page of results together with the total page count and total item count; the
 * constructor sets all three, and the setters return this.
 */
package com.valdetra.integrationcore.dto;

import java.util.List;

public class PaginatedList {
    private int totalPage;
    private long totalItem;
    /**
     * List<?> accepts a list of any element type, so code reading items gets Object elements and
     * must cast them itself.
     */
    private List<?> items;

    public PaginatedList(int totalPage, long totalItem, List<?> items) {
        this.totalPage = totalPage;
        this.totalItem = totalItem;
        this.items = items;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public PaginatedList setTotalPage(int totalPage) {
        this.totalPage = totalPage;
        return this;
    }

    public long getTotalItem() {
        return totalItem;
    }

    public PaginatedList setTotalItem(long totalItem) {
        this.totalItem = totalItem;
        return this;
    }

    public List<?> getItems() {
        return items;
    }

    public PaginatedList setItems(List<?> items) {
        this.items = items;
        return this;
    }
}
