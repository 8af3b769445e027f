package com.valdetra.integrationcore.dto;

import java.util.List;

/**
 * Pairs a pattern string with the list of dynamic outputs it applies to.
 */
public class AppletDynamicOutputPattern {
    private long id;
    private int outputId;
    private String pattern;
    private List<AppletDynamicOutput> appletDynamicOutputs;
}
