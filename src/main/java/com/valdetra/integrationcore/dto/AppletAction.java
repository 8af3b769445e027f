/*
 * Plain data holder for one applet action: scalar ids and texts plus four lists that nest
 * AppletInput, DynamicField and Variable objects, so a whole action with its inputs, fields,
 * outputs and variables travels as one object tree. Every setter stores the value and returns
 * this, so an instance can be built in one chain such as new
 * AppletAction().setId(7).setTitle("Send").setAppletId(3). No field is checked or defaulted: long
 * ids read 0, and lists and strings read null until set.
 */
package com.valdetra.integrationcore.dto;

import java.util.List;

/**
 * An action of an applet with its inputs, dynamic fields, sub-flow outputs and variables.
 */
public class AppletAction {
    private long id;
    private String title;
    private long serviceId;
    private String actionCardCode;
    private long appletId;
    private String flag;
    /**
     * The setters keep the list reference they are given and the getters hand back that same list,
     * so changes made through either side show up in this object.
     */
    private List<AppletInput> appletInputs;
    private List<DynamicField> actionDynamicFields;
    /**
     * Uses the same DynamicField type as actionDynamicFields; only the list a field sits in tells
     * fields and outputs apart.
     */
    private List<DynamicField> actionDynamicOutputs;
    private List<Variable> variable;

    public long getId() {
        return id;
    }

    public AppletAction setId(long id) {
        this.id = id;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public AppletAction setTitle(String title) {
        this.title = title;
        return this;
    }

    public long getServiceId() {
        return serviceId;
    }

    public AppletAction setServiceId(long serviceId) {
        this.serviceId = serviceId;
        return this;
    }

    public String getActionCardCode() {
        return actionCardCode;
    }

    public AppletAction setActionCardCode(String actionCardCode) {
        this.actionCardCode = actionCardCode;
        return this;
    }

    public long getAppletId() {
        return appletId;
    }

    public AppletAction setAppletId(long appletId) {
        this.appletId = appletId;
        return this;
    }

    public String getFlag() {
        return flag;
    }

    public AppletAction setFlag(String flag) {
        this.flag = flag;
        return this;
    }

    public List<AppletInput> getAppletInputs() {
        return appletInputs;
    }

    public AppletAction setAppletInputs(List<AppletInput> appletInputs) {
        this.appletInputs = appletInputs;
        return this;
    }

    public List<DynamicField> getActionDynamicFields() {
        return actionDynamicFields;
    }

    public AppletAction setActionDynamicFields(List<DynamicField> actionDynamicFields) {
        this.actionDynamicFields = actionDynamicFields;
        return this;
    }

    public List<DynamicField> getActionDynamicOutputs() {
        return actionDynamicOutputs;
    }

    public AppletAction setActionDynamicOutputs(List<DynamicField> actionDynamicOutputs) {
        this.actionDynamicOutputs = actionDynamicOutputs;
        return this;
    }

    public List<Variable> getVariable() {
        return variable;
    }

    public AppletAction setVariable(List<Variable> variable) {
        this.variable = variable;
        return this;
    }
}
