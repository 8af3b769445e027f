/*
 * Carries only a service's id, its transform text, its TransformType and its form-data list, a
 * subset of the fields ServiceModel also holds. Every setter returns this except setFormData,
 * which returns void.
 */
package com.valdetra.integrationcore.dto;

import com.valdetra.integrationcore.dto.enums.TransformType;

import java.util.List;

public class ServiceTransformOnly {
    private long id;
    private TransformType transformType;
    private String transform;
    /**
     * Null until setFormData is called; the list is stored as given, not copied.
     */
    private List<ServiceKeyValue> formData;

    public TransformType getTransformType() {
        return transformType;
    }

    public ServiceTransformOnly setTransformType(TransformType transformType) {
        this.transformType = transformType;
        return this;
    }

    public long getId() {
        return id;
    }

    public ServiceTransformOnly setId(long id) {
        this.id = id;
        return this;
    }

    public String getTransform() {
        return transform;
    }

    public ServiceTransformOnly setTransform(String transform) {
        this.transform = transform;
        return this;
    }

    public List<ServiceKeyValue> getFormData() {
        return formData;
    }

    public void setFormData(List<ServiceKeyValue> formData) {
        this.formData = formData;
    }
}
