/*
 * Maps InputModel requests to ActionFieldEntity rows and back, and keeps each field's list of
 * key/value entries in step with the request. add builds a new entity through
 * createActionFieldEntity and returns the generated id. update loads the stored entity, copies the
 * scalar fields onto it, then reconciles its key/value children by id. get converts the stored
 * entity through createInputModel. Each public method runs in its own transaction, so references
 * from getOne and the child collection are read while one is open.
 */
package com.valdetra.integrationcore.service;

import com.valdetra.integrationcore.Repository.ActionFieldRepository;
import com.valdetra.integrationcore.Repository.CoreServiceRepository;
import com.valdetra.integrationcore.Repository.FieldKeyValueRepository;
import com.valdetra.integrationcore.dto.FieldKeyValue;
import com.valdetra.integrationcore.dto.InputModel;
import com.valdetra.integrationcore.entity.ActionFieldEntity;
import com.valdetra.integrationcore.entity.FieldKeyValueEntity;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class InputService {

    @Autowired
    private ActionFieldRepository actionFieldRepository;

    @Autowired
    private FieldKeyValueRepository fieldKeyValueRepository;

    @Autowired
    private CoreServiceRepository coreServiceRepository;

    @Transactional
    public long add(InputModel inputModel){
        ActionFieldEntity actionFieldEntity = createActionFieldEntity(inputModel);
        // The id comes from the instance that save returns, not from the unsaved entity built
        // above.
        return actionFieldRepository.save(actionFieldEntity).getId();
    }

    @Transactional
    public void update(InputModel input){

        // getOne yields a reference whose state loads on first access, so an id with no row fails
        // at the first setter below, not on this line.
        ActionFieldEntity actionFieldEntity = actionFieldRepository.getOne(input.getId());
        actionFieldEntity.setName(input.getName());
        actionFieldEntity.setTitle(input.getTitle());
        actionFieldEntity.setDescription(input.getDescription());
        actionFieldEntity.setInputType(input.getInputType());
        actionFieldEntity.setPattern(input.getPattern());
        actionFieldEntity.setValue(input.getValue());
        actionFieldEntity.setSchema(input.getSchema());
        actionFieldEntity.setValidationType(input.getValType());
        // A value type of 0 is taken as unset and stored as 1; any other value, e.g. 3, is stored
        // unchanged, the same rule createActionFieldEntity applies.
        actionFieldEntity.setValueType(input.getValueType() != 0 ? input.getValueType() : 1);

        // A null list leaves the existing children untouched, while an empty list deletes every
        // existing child because no id then survives the filter below.
        if(input.getKeyValues() != null){
            List<Long> fieldKeyValueIds = input.getKeyValues().stream().map(FieldKeyValue::getId).collect(Collectors.toList());
            // Stored children whose id is absent from the request are deleted; new request entries
            // carry id 0 and match nothing stored. Example: stored ids 5 and 7, request ids 5 and
            // 0, so 7 is deleted, 5 is updated and the 0 entry is added.
            List<FieldKeyValueEntity> shouldDeleteFieldKeyValueEntities = actionFieldEntity.getFieldKeyValueEntities().stream().filter(s -> !fieldKeyValueIds.contains(s.getId())).collect(Collectors.toList());
            if (shouldDeleteFieldKeyValueEntities.size() > 0) {
                fieldKeyValueRepository.deleteAll(shouldDeleteFieldKeyValueEntities);
                // The deleted children are also taken out of the in-memory collection, so the loop
                // below and the final save no longer see them.
                actionFieldEntity.getFieldKeyValueEntities().removeAll(shouldDeleteFieldKeyValueEntities);
            }
            for (FieldKeyValue keyValue : input.getKeyValues()) {
                // A nonzero id updates code and title on the matching stored child; an id that
                // matches no child of this field is skipped by ifPresent.
                if(keyValue.getId() != 0){
                    actionFieldEntity.getFieldKeyValueEntities().stream().filter(s -> s.getId() == keyValue.getId()).findFirst().ifPresent(s -> {
                        s.setCode(keyValue.getCode());
                        s.setTitle(keyValue.getTitle());
                    });
                }
                else{
                    // Id 0 marks a new entry; toEntity receives the parent so the new child is
                    // linked to this field before it is added.
                    actionFieldEntity.addFieldKeyValueEntities(keyValue.toEntity(actionFieldEntity));
                }
            }
        }
        actionFieldRepository.save(actionFieldEntity);
    }

    @Transactional
    public InputModel get(long id) {
        // createInputModel reads every field and the child collection, so it has to run here,
        // inside the transaction, where the getOne reference can still load.
        ActionFieldEntity actionFieldEntity = actionFieldRepository.getOne(id);
        return createInputModel(actionFieldEntity);
    }

    @Transactional
    public void remove(long id) {
        actionFieldRepository.deleteById(id);
    }


    private ActionFieldEntity createActionFieldEntity(InputModel input){

        ActionFieldEntity actionFieldEntity = new ActionFieldEntity();
        // The action is attached as a getOne reference, so a service id with no row is not
        // detected at this point.
        actionFieldEntity.setAction(coreServiceRepository.getOne(input.getServiceId()));
        actionFieldEntity.setName(input.getName());
        actionFieldEntity.setTitle(input.getTitle());
        actionFieldEntity.setDescription(input.getDescription());
        actionFieldEntity.setInputType(input.getInputType());
        actionFieldEntity.setPattern(input.getPattern());
        actionFieldEntity.setValue(input.getValue());
        actionFieldEntity.setSchema(input.getSchema());
        actionFieldEntity.setValidationType(input.getValType());
        actionFieldEntity.setValueType(input.getValueType() != 0 ? input.getValueType() : 1);
        // Without key values the entity keeps whatever children list it was constructed with.
        if(input.getKeyValues() != null){
            actionFieldEntity.setFieldKeyValueEntities(
                    input.getKeyValues().stream().map(s -> s.toEntity(actionFieldEntity)).collect(Collectors.toList()));
        }
        return actionFieldEntity;
    }

    private InputModel createInputModel(ActionFieldEntity actionField){

        InputModel inputModel = new InputModel();
        inputModel.setId(actionField.getId());
        inputModel.setName(actionField.getName());
        inputModel.setTitle(actionField.getTitle());
        inputModel.setDescription(actionField.getDescription());
        inputModel.setInputType(actionField.getInputType());
        inputModel.setPattern(actionField.getPattern());
        inputModel.setSchema(actionField.getSchema());
        inputModel.setValType(actionField.getValidationType());
        inputModel.setValue(actionField.getValue());
        inputModel.setValueType(actionField.getValueType());
        // Each stored child is converted through FieldKeyValue.fromEntity, in the collection's
        // order.
        inputModel.setKeyValues(
                actionField.getFieldKeyValueEntities().stream().map(FieldKeyValue::fromEntity).collect(Collectors.toList()));
        return inputModel;
    }
}
