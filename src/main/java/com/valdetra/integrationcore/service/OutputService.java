/*
 * Converts OutputModel requests to TriggerIngredientEntity rows and back, tying each row to a core
 * service by id. add and update both build a fresh entity through createTriggerIngredientEntity.
 * update then sets the existing id on it, so save writes over that row with every field taken from
 * the request. get reads the stored row through createOutputModel, which also returns the linked
 * service's id.
 */
package com.valdetra.integrationcore.service;

import com.valdetra.integrationcore.Repository.CoreServiceRepository;
import com.valdetra.integrationcore.Repository.TriggerIngredientRepository;
import com.valdetra.integrationcore.dto.OutputModel;
import com.valdetra.integrationcore.entity.TriggerIngredientEntity;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class OutputService {

    @Autowired
    private TriggerIngredientRepository triggerIngredientRepository;

    @Autowired
    private CoreServiceRepository coreServiceRepository;

    @Transactional
    public long add(OutputModel outputModel){
        TriggerIngredientEntity triggerIngredientEntity = createTriggerIngredientEntity(outputModel);
        return triggerIngredientRepository.save(triggerIngredientEntity).getId();
    }

    @Transactional
    public void update(OutputModel output){
        // Nothing is loaded first: every field set by createTriggerIngredientEntity takes the
        // request's value, nulls included.
        TriggerIngredientEntity triggerIngredientEntity = createTriggerIngredientEntity(output);
        // With an id set, save treats the entity as existing and merges it rather than persisting
        // a new row.
        triggerIngredientEntity.setId(output.getId());
        triggerIngredientRepository.save(triggerIngredientEntity);

    }

    @Transactional
    public OutputModel get(long id) {
        // createOutputModel reads the getOne reference, including getTrigger().getId(), inside
        // this transaction where it can still load.
        return createOutputModel(triggerIngredientRepository.getOne(id));
    }

    @Transactional
    public void delete(long id ){
        triggerIngredientRepository.deleteById(id);
    }

    private TriggerIngredientEntity createTriggerIngredientEntity(OutputModel output){

        TriggerIngredientEntity triggerIngredientEntity = new TriggerIngredientEntity();
        // The service is attached as a getOne reference, so the service id is not looked up here.
        triggerIngredientEntity.setTrigger(coreServiceRepository.getOne(output.getServiceId()));
        triggerIngredientEntity.setName(output.getName());
        triggerIngredientEntity.setDescription(output.getDescription());
        triggerIngredientEntity.setTitle(output.getTitle());
        triggerIngredientEntity.setSchema(output.getSchema());
        // The value type is copied as given, with no replacement of 0.
        triggerIngredientEntity.setValueType(output.getValueType());
        return triggerIngredientEntity;
    }

    private OutputModel createOutputModel(TriggerIngredientEntity triggerIngredient){

        OutputModel outputModel = new OutputModel();
        outputModel.setId(triggerIngredient.getId());
        outputModel.setServiceId(triggerIngredient.getTrigger().getId());
        outputModel.setName(triggerIngredient.getName());
        outputModel.setTitle(triggerIngredient.getTitle());
        outputModel.setDescription(triggerIngredient.getDescription());
        outputModel.setSchema(triggerIngredient.getSchema());
        outputModel.setValueType(triggerIngredient.getValueType());
        return outputModel;
    }
}
