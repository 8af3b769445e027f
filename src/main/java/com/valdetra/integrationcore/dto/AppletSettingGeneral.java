/*
 * Holds an applet's enable flag and its active window. Each end of the window is kept three ways:
 * as a Date, as a separate time string and as a date string. Nothing here keeps the three forms in
 * step. Code that sets one form must also set the others if readers rely on them.
 */
package com.valdetra.integrationcore.dto;

import java.util.Date;

public class AppletSettingGeneral {
    private boolean enable;

    /**
     * An end that is never set stays null in all three forms; the enable flag defaults to false.
     */
    private Date activeFromDate;
    private String activeFromTime;
    private String activeFromDateStr;

    private Date activeToDate;
    private String activeToTime;
    private String activeToDateStr;

    public Date getActiveFromDate() {
        return activeFromDate;
    }

    public void setActiveFromDate(Date activeFromDate) {
        this.activeFromDate = activeFromDate;
    }

    public String getActiveFromTime() {
        return activeFromTime;
    }

    public void setActiveFromTime(String activeFromTime) {
        this.activeFromTime = activeFromTime;
    }

    public String getActiveFromDateStr() {
        return activeFromDateStr;
    }

    public void setActiveFromDateStr(String activeFromDateStr) {
        this.activeFromDateStr = activeFromDateStr;
    }

    public Date getActiveToDate() {
        return activeToDate;
    }

    public void setActiveToDate(Date activeToDate) {
        this.activeToDate = activeToDate;
    }

    public String getActiveToTime() {
        return activeToTime;
    }

    public void setActiveToTime(String activeToTime) {
        this.activeToTime = activeToTime;
    }

    public String getActiveToDateStr() {
        return activeToDateStr;
    }

    public void setActiveToDateStr(String activeToDateStr) {
        this.activeToDateStr = activeToDateStr;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
