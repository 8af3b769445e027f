/*
 * Returns a sub-flow's dynamic fields as DTOs, its inputs through subFlowInputs and its outputs
 * through subFlowIngredients, each entity being mapped with DynamicField.fromEntity.
 */
package com.valdetra.integrationcore.service;

import com.valdetra.integrationcore.Repository.DynamicFieldRepository;
import com.valdetra.integrationcore.dto.DynamicField;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GetAppletStuffService {

    @Autowired
    private DynamicFieldRepository dynamicFieldRepository;

    public List<DynamicField> getSubFlowParams(long subFlowId) {
        return dynamicFieldRepository.subFlowInputs(subFlowId).stream().map(DynamicField::fromEntity).collect(Collectors.toList());
    }

    /**
     * Uses the same ingredients query that GetAppletService uses to build the dynamic outputs of a
     * sub-flow call action.
     */
    public List<DynamicField> getSubFlowOutputs(long subFlowId) {
        return dynamicFieldRepository.subFlowIngredients(subFlowId).stream().map(DynamicField::fromEntity).collect(Collectors.toList());
    }


}
