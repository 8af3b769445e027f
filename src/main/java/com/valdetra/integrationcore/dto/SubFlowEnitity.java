/*
 * Exposes an id and a title through getters only; the id is typed as a String here.
 */
package com.valdetra.integrationcore.dto;

public interface SubFlowEnitity {
    String getId();

    String getTitle();
}
