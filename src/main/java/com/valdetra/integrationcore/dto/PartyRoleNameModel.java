/*
 * Exposes a party role id and a name through getters only, with no setters.
 */
package com.valdetra.integrationcore.dto;

public interface PartyRoleNameModel {
    Long getPartyRoleId();

    String getName();
}
