/*
 * Creates, edits, reads and deletes trigger field definitions (filters) that belong to a core
 * service, copying values between FilterModel and TriggerFieldEntity. In both directions, valType
 * maps to validationType and valueType maps to the entity's type. Each public method runs in its
 * own transaction.
 */
package com.valdetra.integrationcore.service;

import com.valdetra.integrationcore.Repository.CoreServiceRepository;
import com.valdetra.integrationcore.Repository.TriggerFieldRepository;
import com.valdetra.integrationcore.dto.FilterModel;
import com.valdetra.integrationcore.entity.CoreServiceEntity;
import com.valdetra.integrationcore.entity.TriggerFieldEntity;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class FilterService {
    @Autowired
    private TriggerFieldRepository triggerFieldRepository;

    @Autowired
    private CoreServiceRepository coreServiceRepository;

    /**
     * Returns the id of the entity returned by save.
     */
    @Transactional
    public long add(FilterModel filter) {
        TriggerFieldEntity triggerFieldEntity = createTriggerFieldEntities(filter);
        return triggerFieldRepository.save(triggerFieldEntity).getId();
    }

    /**
     * Overwrites every descriptive field but keeps the owning trigger service, so a filter cannot
     * be moved to another service this way. An unknown id throws NoSuchElementException.
     */
    @Transactional
    public void update(FilterModel filter) {
        TriggerFieldEntity triggerFieldEntity = triggerFieldRepository.findById(filter.getId()).get();
        triggerFieldEntity.setName(filter.getName());
        triggerFieldEntity.setTitle(filter.getTitle());
        triggerFieldEntity.setDescription(filter.getDescription());
        triggerFieldEntity.setInputType(filter.getInputType());
        triggerFieldEntity.setValidationType(filter.getValType());
        triggerFieldEntity.setPattern(filter.getPattern());
        triggerFieldEntity.setType(filter.getValueType());
        triggerFieldEntity.setValue(filter.getValue());
        triggerFieldRepository.save(triggerFieldEntity);
    }

    /**
     * getOne returns a lazy reference, so the transaction lets createFilterModel load its fields
     * and its trigger service id.
     */
    @Transactional
    public FilterModel get(long id) {
        return createFilterModel(triggerFieldRepository.getOne(id));
    }

    @Transactional
    public void remove(long id) {
        triggerFieldRepository.deleteById(id);
    }

    /**
     * Links the service through getOne, a reference by id, so the service row need not be read
     * just to attach it. Nothing is saved here; add does the saving.
     */
    public TriggerFieldEntity createTriggerFieldEntities(FilterModel filter) {
        TriggerFieldEntity triggerFieldEntity = new TriggerFieldEntity();
        triggerFieldEntity.setTrigger(coreServiceRepository.getOne(filter.getServiceId()));
        triggerFieldEntity.setName(filter.getName());
        triggerFieldEntity.setTitle(filter.getTitle());
        triggerFieldEntity.setDescription(filter.getDescription());
        triggerFieldEntity.setInputType(filter.getInputType());
        triggerFieldEntity.setValidationType(filter.getValType());
        triggerFieldEntity.setPattern(filter.getPattern());
        triggerFieldEntity.setType(filter.getValueType());
        triggerFieldEntity.setValue(filter.getValue());
        return triggerFieldEntity;
    }

    private FilterModel createFilterModel(TriggerFieldEntity triggerField) {
        FilterModel filterModel = new FilterModel();
        filterModel.setId(triggerField.getId());
        filterModel.setServiceId(triggerField.getTrigger().getId());
        filterModel.setName(triggerField.getName());
        filterModel.setTitle(triggerField.getTitle());
        filterModel.setDescription(triggerField.getDescription());
        filterModel.setInputType(triggerField.getInputType());
        filterModel.setValType(triggerField.getValidationType());
        filterModel.setPattern(triggerField.getPattern());
        filterModel.setValueType(triggerField.getType());
        filterModel.setValue(triggerField.getValue());
        return filterModel;
    }
}
