/*
 * Data holder for a provider with its list of ServiceModel services, plus userId and
 * authenticationId. Unlike the other holders, its id, status, userId and authenticationId use
 * wrapper types, so each can be null and a missing value stays distinct from 0. Setters return
 * this for chaining.
 */
package com.valdetra.integrationcore.dto;

import java.util.List;

/**
 * A provider (channel) with its services.
 */
public class Provider {
    private Long id;
    private String name;
    private String title;
    private String description;
    private String imageUrl;
    private String color;
    /**
     * status is an Integer, so unboxing it into an int while it is null throws
     * NullPointerException.
     */
    private Integer status;
    private Long userId;
    private Long authenticationId;
    /**
     * Kept as the reference passed in, so services added through the returned list appear in this
     * provider.
     */
    private List<ServiceModel> services;

    public Long getId() {
        return id;
    }

    public Provider setId(Long id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public Provider setName(String name) {
        this.name = name;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public Provider setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public Provider setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Provider setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public String getColor() {
        return color;
    }

    public Provider setColor(String color) {
        this.color = color;
        return this;
    }

    public Integer getStatus() {
        return status;
    }

    public Provider setStatus(Integer status) {
        this.status = status;
        return this;
    }

    public Long getUserId() {
        return userId;
    }

    public Provider setUserId(Long userId) {
        this.userId = userId;
        return this;
    }

    public Long getAuthenticationId() {
        return authenticationId;
    }

    public Provider setAuthenticationId(Long authenticationId) {
        this.authenticationId = authenticationId;
        return this;
    }

    public List<ServiceModel> getServices() {
        return services;
    }

    public Provider setServices(List<ServiceModel> services) {
        this.services = services;
        return this;
    }
}
