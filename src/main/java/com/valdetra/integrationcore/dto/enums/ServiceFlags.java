/*
 * Textual flags for service roles, from the error handler to the prerequisite service.
 */
package com.valdetra.integrationcore.dto.enums;

public enum ServiceFlags {

    /**
     * Unlike the other constants, this value is in mixed case, so a case-sensitive match needs
     * exactly "ErrorHandler".
     */
    ErrorHandler("ErrorHandler"),
    Starter("STARTER"),
    DynamicInput("DYNAMIC_INPUT"),
    DynamicOutput("DYNAMIC_OUTPUT"),
    ParametricInput("PARAMETRIC_INPUT"),
    SubflowCall("SUB_FLOW_CALL"),
    Variable("VARIABLE"),
    SubflowReturn("SUBFLOW_RETURN"),
    SubflowStart("SUBFLOW_START"),
    PrerequisiteService("PREREQUISITE");


    public final String value;

    private ServiceFlags(String value) {
        this.value = value;
    }

}
