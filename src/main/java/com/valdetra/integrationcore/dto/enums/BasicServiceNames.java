/*
 * Holds one shared string constant, the field name sdp_subFlowId.
 */
package com.valdetra.integrationcore.dto.enums;

public class BasicServiceNames {
    public static final String SUB_FLOW_FIELED_NAME = "sdp_subFlowId";

}
