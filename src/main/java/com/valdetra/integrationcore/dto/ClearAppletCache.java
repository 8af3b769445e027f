/*
 * Carries one applet id set only in the constructor; there is no setter, so the id cannot change
 * afterwards.
 */
package com.valdetra.integrationcore.dto;

public class ClearAppletCache {
    private long CoreAppletId;

    public ClearAppletCache(long coreAppletId) {
        this.CoreAppletId = coreAppletId;
    }

    public long getAppletId() {
        return this.CoreAppletId;
    }
}
