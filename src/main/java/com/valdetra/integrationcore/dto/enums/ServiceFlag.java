/*
 * Numeric string codes for special service roles, such as "10" for the error handler; compare them
 * as strings, not numbers.
 */
package com.valdetra.integrationcore.dto.enums;

public enum ServiceFlag {
    MsErrorHandler("10"),
    DynamicServiceCallApplet("20"),
    DynamicServiceStartSubApplet("21"),
    DynamicServiceEndSubApplet("22"),
    DynamicInputService("23");



    public final String value;

    private ServiceFlag(String value) {
        this.value = value;
    }
}
