/*
 * Ties a pattern string and an int output id to the list of AppletDynamicOutput entries it uses;
 * every setter returns this for chaining.
 */
package com.valdetra.integrationcore.dto;

import java.util.List;

public class AppletDynamicOutputPattern {
    private long id;
    /**
     * Typed int while id is long, so values beyond the int range cannot be held here.
     */
    private int outputId;
    private String pattern;
    /**
     * Null until set; the setter keeps the caller's list rather than a copy.
     */
    private List<AppletDynamicOutput> appletDynamicOutputs;

    public long getId() {
        return id;
    }

    public AppletDynamicOutputPattern setId(long id) {
        this.id = id;
        return this;
    }

    public int getOutputId() {
        return outputId;
    }

    public AppletDynamicOutputPattern setOutputId(int outputId) {
        this.outputId = outputId;
        return this;
    }

    public String getPattern() {
        return pattern;
    }

    public AppletDynamicOutputPattern setPattern(String pattern) {
        this.pattern = pattern;
        return this;
    }

    public List<AppletDynamicOutput> getAppletDynamicOutputs() {
        return appletDynamicOutputs;
    }

    public AppletDynamicOutputPattern setAppletDynamicOutputs(List<AppletDynamicOutput> appletDynamicOutputs) {
        this.appletDynamicOutputs = appletDynamicOutputs;
        return this;
    }
}
