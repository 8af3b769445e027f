/*
 * Describes one service. It covers the service's identity and provider, whether it acts as a
 * trigger, and how it is called: HTTP method, endpoint, WSDL URL and a byte service type. It also
 * holds the filters, inputs and outputs, a transform with its TransformType, response states, and
 * header and form-data key/value lists. Most setters return this for chaining, but setTitle and
 * setWsdlUrl return void. Lists are held by reference and stay null until set.
 */
package com.valdetra.integrationcore.dto;

import com.valdetra.integrationcore.dto.enums.TransformType;

import java.util.List;

public class ServiceModel {
    private long id;
    private String name;
    private String title;
    private long providerId;
    private String flag;
    /**
     * The field is named isTrigger, but the accessors are isTrigger() and setTrigger(). Mapping
     * that reads accessors therefore sees a property called trigger.
     */
    private boolean isTrigger;
    /**
     * Kept as a free string; this class does not check it against any set of method names.
     */
    private String httpMethod;
    /**
     * A byte with no meaning given in this class; it defaults to 0.
     */
    private byte serviceType;
    private String endPoint;
    private List<FilterModel> filters;
    private List<InputModel> inputs;
    private List<OutputModel> outputs;
    /**
     * An enum reference that stays null until set. transform below is a separate String, and
     * nothing here ties the two together.
     */
    private TransformType transformType;
    private String transform;
    /**
     * Written only through the void setWsdlUrl, so it cannot be set inside a chain of calls.
     */
    private String wsdlUrl;

    /**
     * The header and formData lists below use ServiceKeyValue, not the AuthenticationKeyValue type
     * used by Authentication.
     */
    private List<RestResponseState> restResponseStates;
    private List<ServiceKeyValue> header;
    private List<ServiceKeyValue> formData;

    public TransformType getTransformType() {
        return transformType;
    }

    public ServiceModel setTransformType(TransformType transformType) {
        this.transformType = transformType;
        return this;
    }

    public long getId() {
        return id;
    }

    public boolean isTrigger() {
        return isTrigger;
    }

    /**
     * Assigns without this. because the parameter is named trigger and the field is named
     * isTrigger, so the two names do not collide.
     */
    public ServiceModel setTrigger(boolean trigger) {
        isTrigger = trigger;
        return this;
    }

    public List<RestResponseState> getRestResponseStates() {
        return restResponseStates;
    }

    public ServiceModel setRestResponseStates(List<RestResponseState> restResponseStates) {
        this.restResponseStates = restResponseStates;
        return this;
    }

    public List<ServiceKeyValue> getHeader() {
        return header;
    }

    public ServiceModel setHeader(List<ServiceKeyValue> header) {
        this.header = header;
        return this;
    }

    public List<ServiceKeyValue> getFormData() {
        return formData;
    }

    public ServiceModel setFormData(List<ServiceKeyValue> formData) {
        this.formData = formData;
        return this;
    }

    public ServiceModel setId(long id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public ServiceModel setName(String name) {
        this.name = name;
        return this;
    }

    public long getProviderId() {
        return providerId;
    }

    public ServiceModel setProviderId(long providerId) {
        this.providerId = providerId;
        return this;
    }

    public String getFlag() {
        return flag;
    }

    public ServiceModel setFlag(String flag) {
        this.flag = flag;
        return this;
    }

    public String getHttpMethod() {
        return httpMethod;
    }

    public ServiceModel setHttpMethod(String httpMethod) {
        this.httpMethod = httpMethod;
        return this;
    }

    public byte getServiceType() {
        return serviceType;
    }

    public ServiceModel setServiceType(byte serviceType) {
        this.serviceType = serviceType;
        return this;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public ServiceModel setEndPoint(String endPoint) {
        this.endPoint = endPoint;
        return this;
    }

    public List<FilterModel> getFilters() {
        return filters;
    }

    public ServiceModel setFilters(List<FilterModel> filters) {
        this.filters = filters;
        return this;
    }

    public List<InputModel> getInputs() {
        return inputs;
    }

    public ServiceModel setInputs(List<InputModel> inputs) {
        this.inputs = inputs;
        return this;
    }

    public List<OutputModel> getOutputs() {
        return outputs;
    }

    public ServiceModel setOutputs(List<OutputModel> outputs) {
        this.outputs = outputs;
        return this;
    }

    public String getTransform() {
        return transform;
    }

    public ServiceModel setTransform(String transform) {
        this.transform = transform;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWsdlUrl() {
        return wsdlUrl;
    }

    public void setWsdlUrl(String wsdlUrl) {
        this.wsdlUrl = wsdlUrl;
    }
}
