package com.valdetra.integrationcore.dto;

/**
 * One named output; order holds its position and defaults to 0.
 */
public class AppletDynamicOutput {
    private long id;
    private String name;
    private String title;
    private String description;
    private int order;
}
