/*
 * Bundles a user id, full name and token through its constructor; the class declares no getters or
 * setters for them.
 */
package com.valdetra.integrationcore.dto;

public class ReturnloginModel {
    private Long userId;
    private String fullName;
    private String token;

    public ReturnloginModel(Long userId, String fullName, String token) {
        this.userId = userId;
        this.fullName = fullName;
        this.token = token;
    }

}
