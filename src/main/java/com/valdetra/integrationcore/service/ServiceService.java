/*
 * Converts between the API's ServiceModel and the stored CoreServiceEntity with its child rows:
 * action fields (inputs), trigger ingredients (outputs), trigger fields (filters), header and
 * form-data key values, REST response states, and a transform. The create paths build every child
 * entity from the model and link it to the new service. updateService instead loads the stored
 * children, deletes those whose ids are absent from the model, edits those whose ids match, and
 * inserts those with id 0; header, form-data and response-state rows are deleted and rewritten as
 * a whole. The read paths map entities back to models: get fills in every child list, while
 * getAllService returns only the core columns. The public save, update, remove and read methods
 * are @Transactional, so the deletes, edits and inserts of one call commit or roll back together.
 */
package com.valdetra.integrationcore.service;

import com.valdetra.integrationcore.Repository.ActionFieldRepository;
import com.valdetra.integrationcore.Repository.CoreChannelRepository;
import com.valdetra.integrationcore.Repository.CoreServiceRepository;
import com.valdetra.integrationcore.Repository.FieldKeyValueRepository;
import com.valdetra.integrationcore.Repository.RecipeActionRepository;
import com.valdetra.integrationcore.Repository.RecipeRepository;
import com.valdetra.integrationcore.Repository.RestResponseStateRepository;
import com.valdetra.integrationcore.Repository.ServiceKeyValueRepository;
import com.valdetra.integrationcore.Repository.TriggerFieldRepository;
import com.valdetra.integrationcore.Repository.TriggerIngredientRepository;
import com.valdetra.integrationcore.dto.FieldKeyValue;
import com.valdetra.integrationcore.dto.FilterModel;
import com.valdetra.integrationcore.dto.InputModel;
import com.valdetra.integrationcore.dto.OutputModel;
import com.valdetra.integrationcore.dto.RestResponseState;
import com.valdetra.integrationcore.dto.ServiceKeyValue;
import com.valdetra.integrationcore.dto.ServiceModel;
import com.valdetra.integrationcore.dto.ServiceTransformOnly;
import com.valdetra.integrationcore.dto.enums.KeyValueType;
import com.valdetra.integrationcore.dto.enums.TransformType;
import com.valdetra.integrationcore.entity.ActionFieldEntity;
import com.valdetra.integrationcore.entity.CoreChannelEntity;
import com.valdetra.integrationcore.entity.CoreServiceEntity;
import com.valdetra.integrationcore.entity.FieldKeyValueEntity;
import com.valdetra.integrationcore.entity.RestResponseStateEntity;
import com.valdetra.integrationcore.entity.ServiceKeyValueEntity;
import com.valdetra.integrationcore.entity.TriggerFieldEntity;
import com.valdetra.integrationcore.entity.TriggerIngredientEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Holds no state of its own beyond the injected repositories; each method works only on entities
 * it loads or creates during its own call.
 */
@Service
public class ServiceService {

    @Autowired
    private ActionFieldRepository actionFieldRepository;

    @Autowired
    private TriggerFieldRepository triggerFieldRepository;

    @Autowired
    private TriggerIngredientRepository triggerIngredientRepository;

    @Autowired
    private CoreServiceRepository coreServiceRepository;

    @Autowired
    private CoreChannelRepository coreChannelRepository;

    /**
     * Header and form-data rows share this repository and are told apart by their type byte, which
     * is KeyValueType.header or KeyValueType.form_data.
     */
    @Autowired
    private ServiceKeyValueRepository serviceKeyValueRepository;

    /**
     * Response-state rows are never edited by id; updateService deletes every row for the service
     * and inserts fresh ones.
     */
    @Autowired
    private RestResponseStateRepository restResponseStateRepository;

    /**
     * Used only by removeService, to count the recipes that have a service as their trigger.
     */
    @Autowired
    private RecipeRepository recipeRepository;

    /**
     * Used only by removeService, to count the recipe actions that point at a service.
     */
    @Autowired
    private RecipeActionRepository recipeActionRepository;

    /**
     * Used only to delete key values that an edited input no longer lists; new and edited key
     * values are changed on their action field's collection instead.
     */
    @Autowired
    private FieldKeyValueRepository fieldKeyValueRepository;

    /**
     * Save Service
     *
     * @param service
     * @return
     */
    @Transactional
    public long saveServiceOnly(ServiceModel service) {
        // Only the core columns are written. The key-value and response-state lists start empty,
        // and no inputs, outputs, filters or transform are set.
        CoreServiceEntity coreServiceEntity =
                createCoreServiceEntity(coreChannelRepository.getOne(service.getProviderId()), service);

        // Returns the id that the save assigned to the new row.
        return coreServiceRepository.save(coreServiceEntity).getId();
    }

    /**
     * Update Service
     *
     * @param service
     */
    @Transactional
    public void updateServiceOnly(ServiceModel service) throws Exception {
        // An id of 0 marks an unsaved service, and for it this method does nothing: no error is
        // raised and no row is created.
        if (service.getId() != 0L) {
            Optional<CoreServiceEntity> serviceEntityOptional = coreServiceRepository.findById(service.getId());

            // A non-zero id that matches no row is an error, not a silent create.
            if (!serviceEntityOptional.isPresent()) {
                throw new Exception("service " + service.getName() + " not found!");
            }

            CoreServiceEntity coreServiceEntity = serviceEntityOptional.get();

            // Copies the core columns and saves. Children, transform, key values and response
            // states are left as stored.
            updateCoreServiceEntity(service, coreServiceEntity);

        }
    }

    /**
     * Create and save coreServices in database.
     *
     * @param service
     * @return
     */
    @Transactional
    public long createAndSaveCoreServices(ServiceModel service) {

        //Create entity
        CoreServiceEntity coreServiceEntity =
                createCoreServiceEntity(coreChannelRepository.getOne(service.getProviderId()), service);

        // Each builder sets the back-reference from every child to coreServiceEntity, and the
        // lists are attached to the service. No child repository is called in this method, so the
        // children reach the database only through the service save below.
        coreServiceEntity.setActionFieldEntities(createActionFieldEntities(service, coreServiceEntity));

        coreServiceEntity.setTriggerIngredientEntities(createTriggerIngredientEntities(service, coreServiceEntity));

        coreServiceEntity.setTriggerFieldEntities(createTriggerFieldEntities(service, coreServiceEntity));

        // getServiceKeyValue has already appended the headers to the empty list that
        // createCoreServiceEntity set. Setting the returned list swaps in a list holding the same
        // header entities, and the form-data call below then appends to this new list.
        coreServiceEntity.setServiceKeyValueEntities(getServiceKeyValue(service, coreServiceEntity, KeyValueType.header.value));
        // The helper adds each form-data entity to the service's collection itself.
        getServiceKeyValue(service, coreServiceEntity, KeyValueType.form_data.value);

        // As with headers, the helper has already appended each state to the service's collection;
        // this call replaces that collection with the returned list of the same entities.
        coreServiceEntity.setRestResponseStateEntities(getServiceRestResponse(service, coreServiceEntity));


        //save coreServices
        coreServiceRepository.save(coreServiceEntity);



        // The transform is applied only after the save, because updateTransformOnly reloads the
        // service by its id. A transform sent without a transform type is ignored.
        if (service.getTransformType() != null) {
            ServiceTransformOnly serviceTransformOnly = new ServiceTransformOnly();
            serviceTransformOnly.setId(coreServiceEntity.getId());
            serviceTransformOnly.setTransform(service.getTransform());
            serviceTransformOnly.setTransformType(service.getTransformType());

            // Reloads the service by the id that was just assigned, sets the transform and
            // transform type, and saves again. The transform body is stored as given, even when it
            // is null.
            updateTransformOnly(serviceTransformOnly);
        }
        return coreServiceEntity.getId();
    }

    /**
     * Update coreServices in database.
     *
     * @param service
     * @throws Exception
     */
    @Transactional
    public void updateService(ServiceModel service) throws Exception {

        // A non-zero id edits the stored service in place. An id of 0 falls through to the else
        // branch and creates a new service, so this method handles both create and update.
        if (service.getId() != 0L) {
            //update exist services
            Optional<CoreServiceEntity> serviceEntityOptional = coreServiceRepository.findById(service.getId());

            // A non-zero id with no stored row is rejected; it is not created under a new id.
            if (!serviceEntityOptional.isPresent()) {
                throw new Exception("service " + service.getName() + " not found!");
            }

            CoreServiceEntity coreServiceEntity = serviceEntityOptional.get();

            //region Update core service

            updateCoreServiceEntity(service, coreServiceEntity);

            //endregion

            //region Input

            List<ActionFieldEntity> actionFieldEntities =
                    actionFieldRepository.findAllByActionIs(coreServiceEntity);

            // The delete must run before the update. It also removes the deleted entities from
            // actionFieldEntities, so the final saveAll in updateServiceInputs does not write them
            // back. Example: stored ids {5, 7} and model input ids {5, 0} delete 7, edit 5, and
            // insert a new field for the 0.
            deleteMissingInputs(service, actionFieldEntities);

            // Every input with a non-zero id must be one of the entities just loaded for this
            // service. An id that belongs to another service, or that was just deleted, makes
            // Optional.get throw NoSuchElementException.
            updateServiceInputs(service, actionFieldEntities, coreServiceEntity);

            //endregion

            //region Output

            List<TriggerIngredientEntity> triggerIngredientEntities =
                    triggerIngredientRepository.findAllByTriggerIs(coreServiceEntity);

            // Same delete-then-update pairing as for inputs, matched on trigger ingredient ids.
            deleteMissingOutputs(service, triggerIngredientEntities);

            updateServiceOutputs(service, coreServiceEntity, triggerIngredientEntities);

            //endregion

            //region Filters

            List<TriggerFieldEntity> triggerFieldEntities =
                    triggerFieldRepository.findAllByTriggerIs(coreServiceEntity);

            // Same pairing for filters, but existing filters get only their name, title,
            // description and input type rewritten.
            deleteMissingFilters(service, triggerFieldEntities);

            updateServiceFilters(service, coreServiceEntity, triggerFieldEntities);

            //endregion

            //region transform

            if (service.getTransformType() != null) {
                // A model without a transform type leaves the stored transform and its type
                // unchanged. With a type, both are overwritten, the body even when it is null.
                ServiceTransformOnly serviceTransformOnly = new ServiceTransformOnly();
                serviceTransformOnly.setId(coreServiceEntity.getId());
                serviceTransformOnly.setTransform(service.getTransform());
                serviceTransformOnly.setTransformType(service.getTransformType());

                updateTransformOnly(serviceTransformOnly);
            }

            //endregion

            //region header And formData

            serviceKeyValueRepository.deleteAllByCoreServiceEntity(coreServiceEntity);

            // All header and form-data rows of this service were deleted just above, so every key
            // value in the model is inserted as a new row with a fresh id; ids sent in the model
            // are not read. getServiceKeyValue also appends each new row to the service's loaded
            // collection.
            List<ServiceKeyValueEntity> header = getServiceKeyValue(service, coreServiceEntity,
                    KeyValueType.header.value);
            serviceKeyValueRepository.saveAll(header);

            List<ServiceKeyValueEntity> formData = getServiceKeyValue(service, coreServiceEntity,
                    KeyValueType.form_data.value);
            serviceKeyValueRepository.saveAll(formData);

            //endregion

            //region restResponse

            restResponseStateRepository.deleteAllByCoreServiceEntity(coreServiceEntity);
            // Response states are replaced the same way: all rows for the service are deleted,
            // then one new row is inserted per model state.
            List<RestResponseStateEntity> restResponseStateEntities =
                    getServiceRestResponse(service, coreServiceEntity);
            restResponseStateRepository.saveAll(restResponseStateEntities);

            //endregion
        } else {
            //create and save a new core service
            CoreServiceEntity coreServiceEntity =
                    createCoreServiceEntity(coreChannelRepository.getOne(service.getProviderId()), service);
            // In this branch the transform is set directly on the new entity before its first
            // save. updateTransformOnly is not used here because it reloads the service by an id
            // that does not exist yet.
            if (service.getTransformType() != null)
                coreServiceEntity.setTransformType(service.getTransformType().value).setTransform(service.getTransform());

            //region actionFields
            List<ActionFieldEntity> actionFieldEntities = createActionFieldEntities(service, coreServiceEntity);
            //endregion

            //region trigger ingredients
            List<TriggerIngredientEntity> triggerIngredientEntities =
                    createTriggerIngredientEntities(service, coreServiceEntity);
            //endregion

            //region trigger fields
            List<TriggerFieldEntity> triggerFieldEntities = createTriggerFieldEntities(service, coreServiceEntity);
            //endregion

            //region header and formData
            List<ServiceKeyValueEntity> header = getServiceKeyValue(service, coreServiceEntity,
                    KeyValueType.header.value);
            // Key values and response states are saved here, before the service itself is saved
            // near the end of the branch; each row already references coreServiceEntity. Action
            // fields, ingredients and filters are saved only after the service.
            serviceKeyValueRepository.saveAll(header);

            List<ServiceKeyValueEntity> formData = getServiceKeyValue(service, coreServiceEntity,
                    KeyValueType.form_data.value);
            serviceKeyValueRepository.saveAll(formData);
            //endregion

            //region restResponse
            List<RestResponseStateEntity> restResponseStateEntities =
                    getServiceRestResponse(service, coreServiceEntity);
            restResponseStateRepository.saveAll(restResponseStateEntities);
            //endregion

            coreServiceRepository.save(coreServiceEntity);
            // These three lists are never attached to the service's collections in this branch, so
            // they are written only through their own repositories.
            actionFieldRepository.saveAll(actionFieldEntities);
            triggerIngredientRepository.saveAll(triggerIngredientEntities);
            triggerFieldRepository.saveAll(triggerFieldEntities);

            // The service is saved a second time only when the model has no inputs, outputs and
            // filters at all. If any of them is present, the service is saved once.
            if (actionFieldEntities.size() == 0 && triggerIngredientEntities.size() == 0 && triggerFieldEntities.size() == 0) {
                coreServiceRepository.save(coreServiceEntity);
            }
        }
    }

    /**
     * delete service
     *
     * @param id
     * @throws Exception
     */
    @Transactional
    public void removeService(long id) throws Exception {
        // A service can be a recipe action or a recipe trigger, and either reference blocks
        // deletion with the same message. Both checks run before anything is deleted.
        if (recipeActionRepository.countByActionId(id) > 0L) {
            throw new Exception("This service is in use by some flows and can not be delete");
        }

        if (recipeRepository.countByTriggerId(id) > 0L) {
            throw new Exception("This service is in use by some flows and can not be delete");
        }
        coreServiceRepository.deleteById(id);
    }

    /**
     * get all services
     *
     * @return
     */
    @Transactional
    public List<ServiceModel> getAllService() {

        List<ServiceModel> serviceModels = new ArrayList<>();
        List<CoreServiceEntity> coreServiceEntities = coreServiceRepository.findAll();

        for (CoreServiceEntity coreServiceEntity : coreServiceEntities) {
            // Each entity goes through createServiceModel only. The models carry the core columns
            // and the transform type, but no inputs, outputs, filters, headers, form data,
            // response states or transform body.
            ServiceModel serviceModel = createServiceModel(coreServiceEntity);

            serviceModels.add(serviceModel);
        }

        return serviceModels;
    }

    /**
     * get service and transform to core dto
     * header and formData
     * restResponseStates
     * input and ouput
     *
     * @param id
     * @return
     */
    @Transactional
    public ServiceModel get(long id) {
        // An unknown id returns null rather than throwing, so callers must check for null.
        Optional<CoreServiceEntity> coreServiceEntityOptional = coreServiceRepository.findById(id);
        if (!coreServiceEntityOptional.isPresent()) {
            return null;
        }

        CoreServiceEntity coreServiceEntity = coreServiceEntityOptional.get();

        // The children are fetched by repository queries on the service, not through the entity's
        // own collections.
        List<ActionFieldEntity> actionFields = actionFieldRepository.findAllByActionIs(coreServiceEntity);
        List<TriggerIngredientEntity> triggerIngredients =
                triggerIngredientRepository.findAllByTriggerIs(coreServiceEntity);
        List<TriggerFieldEntity> triggerFields = triggerFieldRepository.findAllByTriggerIs(coreServiceEntity);

        ServiceModel serviceModel = createServiceModel(coreServiceEntity);

        // Each child list is converted with ids included. A client that sends these ids back to
        // updateService edits the same rows instead of creating new ones.
        List<InputModel> inputModels = createInputModels(actionFields);
        List<OutputModel> outputModels = createOutputModels(triggerIngredients);
        List<FilterModel> filterModels = createFilterModels(triggerFields);

        serviceModel.setInputs(inputModels);
        serviceModel.setOutputs(outputModels);
        serviceModel.setFilters(filterModels);


        // restResponseStates
        List<RestResponseStateEntity> restResponseStateEntities =
                restResponseStateRepository.findAllByCoreServiceEntity(coreServiceEntity);

        List<RestResponseState> restResponseStates = new ArrayList<>();
        for (RestResponseStateEntity restResponseStateEntity : restResponseStateEntities) {
            // Copied field by field, id included. updateService still ignores these ids and
            // rewrites every state.
            RestResponseState restResponseState = new RestResponseState();
            restResponseState.setConditionType(restResponseStateEntity.getConditionType());
            restResponseState.setHttpStatusCode(restResponseStateEntity.getHttpStatusCode());
            restResponseState.setId(restResponseStateEntity.getId());
            restResponseState.setPropertyPath(restResponseStateEntity.getPropertyPath());
            restResponseState.setPropertyValue(restResponseStateEntity.getPropertyValue());
            restResponseState.setType(restResponseStateEntity.getType());

            restResponseStates.add(restResponseState);
        }
        serviceModel.setRestResponseStates(restResponseStates);

        //header and formData
        List<ServiceKeyValueEntity> serviceKeyValueEntities =
                serviceKeyValueRepository.findAllByCoreServiceEntity(coreServiceEntity);

        List<ServiceKeyValue> header = new ArrayList<>();
        List<ServiceKeyValue> formData = new ArrayList<>();

        for (ServiceKeyValueEntity serviceKeyValueEntity : serviceKeyValueEntities) {
            ServiceKeyValue serviceKeyValue = new ServiceKeyValue();
            serviceKeyValue.setId(serviceKeyValueEntity.getId());
            serviceKeyValue.setKey(serviceKeyValueEntity.getKey());
            serviceKeyValue.setValue(serviceKeyValueEntity.getValue());
            serviceKeyValue.setType(serviceKeyValueEntity.getType());

            // Rows are split on the type byte. Only the header value goes to the header list;
            // every other value, form_data or not, goes to formData.
            if (serviceKeyValueEntity.getType() == KeyValueType.header.value) {
                header.add(serviceKeyValue);
            } else {
                formData.add(serviceKeyValue);
            }
        }

        serviceModel.setHeader(header);
        serviceModel.setFormData(formData);

        // createServiceModel has already set the transform type. The transform body is added only
        // here, so get returns it and getAllService does not.
        serviceModel.setTransform(coreServiceEntity.getTransform());

        return serviceModel;
    }

    @Transactional
    public void updateTransform(ServiceTransformOnly serviceTransformOnly) {
        // Without a transform type the whole call does nothing: neither the transform nor the form
        // data is touched.
        if (serviceTransformOnly.getTransformType() != null) {
            // Optional.get throws NoSuchElementException when no service has this id.
            CoreServiceEntity coreServiceEntity = coreServiceRepository.findById(serviceTransformOnly.getId()).get();

            coreServiceEntity.setTransform(serviceTransformOnly.getTransform());
            coreServiceEntity.setTransformType(serviceTransformOnly.getTransformType().value);


            // Selects stored form-data rows whose key is missing from the incoming form data;
            // header rows are never selected. Example: stored form-data keys {a, b} and incoming
            // keys {b, c} select only a.
            List<ServiceKeyValueEntity> shouldDeleteKeyValues =
                    coreServiceEntity.getServiceKeyValueEntities()
                            .stream().filter(s -> !serviceTransformOnly.getFormData()
                            .stream().map(ServiceKeyValue::getKey).collect(Collectors.toList()).contains(s.getKey())
                            && s.getType() == KeyValueType.form_data.value).collect(Collectors.toList());

            // The selected rows are removed both from the database and from the in-memory
            // collection, so the loop and the final save no longer see them.
            serviceKeyValueRepository.deleteAll(shouldDeleteKeyValues);
            coreServiceEntity.getServiceKeyValueEntities().removeAll(shouldDeleteKeyValues);

            // Each incoming key is matched by equals against the form-data rows. A match only gets
            // its value overwritten; otherwise a new row is appended to the service's collection,
            // with no repository call of its own. Continuing the example, b's value is replaced
            // and c is added. A key repeated in the input ends up with its last value, because the
            // second pass finds the row the first pass added.
            for (ServiceKeyValue formData : serviceTransformOnly.getFormData()) {
                Optional<ServiceKeyValueEntity> serviceKeyValueEntityOptional =
                        coreServiceEntity.getServiceKeyValueEntities()
                                .stream().filter(s -> s.getKey().equals(formData.getKey())
                                && s.getType() == KeyValueType.form_data.value).findFirst();

                if (serviceKeyValueEntityOptional.isPresent()) {
                    ServiceKeyValueEntity serviceKeyValueEntity = serviceKeyValueEntityOptional.get();
                    serviceKeyValueEntity.setValue(formData.getValue());
                } else {
                    ServiceKeyValueEntity serviceKeyValueEntity = new ServiceKeyValueEntity();
                    serviceKeyValueEntity.setKey(formData.getKey());
                    serviceKeyValueEntity.setValue(formData.getValue());
                    serviceKeyValueEntity.setType(KeyValueType.form_data.value);
                    serviceKeyValueEntity.setCoreServiceEntity(coreServiceEntity);

                    coreServiceEntity.getServiceKeyValueEntities().add(serviceKeyValueEntity);
                }
            }
            // A single save writes the new transform, the changed values and the appended rows.
            coreServiceRepository.save(coreServiceEntity);
        }
    }

    /**
     * Sets only the transform and its type, and reads no form data from the argument. The service
     * is reloaded by id, so callers run it only after the service has been saved; an unknown id
     * makes get throw NoSuchElementException.
     */
    private void updateTransformOnly(ServiceTransformOnly serviceTransformOnly) {
        if (serviceTransformOnly.getTransformType() != null) {

            CoreServiceEntity coreServiceEntity = coreServiceRepository.findById(serviceTransformOnly.getId()).get();

            coreServiceEntity.setTransform(serviceTransformOnly.getTransform());
            coreServiceEntity.setTransformType(serviceTransformOnly.getTransformType().value);

            coreServiceRepository.save(coreServiceEntity);
        }
    }

    /**
     * convert ServiceModel.restResponseStates to entity list
     *
     * @param service
     * @param coreServiceEntity
     * @return
     */
    private List<RestResponseStateEntity> getServiceRestResponse(ServiceModel service, CoreServiceEntity coreServiceEntity) {
        // Builds one entity per model state and also appends it to the service's collection, so
        // the returned list and the collection hold the same instances. A null state list in the
        // model gives an empty result and leaves the collection unchanged.
        List<RestResponseStateEntity> restResponseStateEntities = new ArrayList<>();
        if (service.getRestResponseStates() != null) {
            for (RestResponseState restResponseState : service.getRestResponseStates()) {
                RestResponseStateEntity restResponseStateEntity = new RestResponseStateEntity();
                restResponseStateEntity.setConditionType(restResponseState.getConditionType());
                restResponseStateEntity.setCoreServiceEntity(coreServiceEntity);
                restResponseStateEntity.setHttpStatusCode(restResponseState.getHttpStatusCode());
                restResponseStateEntity.setPropertyPath(restResponseState.getPropertyPath());
                restResponseStateEntity.setPropertyValue(restResponseState.getPropertyValue());
                restResponseStateEntity.setType(restResponseState.getType());

                restResponseStateEntities.add(restResponseStateEntity);
                // On the create paths, createCoreServiceEntity has already set this collection to
                // an empty list, so the append has a list to add to.
                coreServiceEntity.getRestResponseStateEntities().add(restResponseStateEntity);
            }
        }
        return restResponseStateEntities;
    }

    /**
     * Convert ServiceModel.Header and formData to serviceKeyValueEntity
     *
     * @param service
     * @param coreServiceEntity
     * @param flag
     * @return
     */
    private List<ServiceKeyValueEntity> getServiceKeyValue(ServiceModel service, CoreServiceEntity coreServiceEntity, byte flag) {
        // The flag chooses which model list is read: the header value reads getHeader, and any
        // other value reads getFormData. The flag is also stored as each row's type. As in
        // getServiceRestResponse, every row is both returned and appended to the service's
        // collection, and model ids are not copied.
        List<ServiceKeyValueEntity> serviceKeyValueEntities = new ArrayList<>();

        // When the flag is header but the header list is null, control enters the else branch,
        // whose own flag check skips it, so the result is empty.
        if (flag == KeyValueType.header.value && service.getHeader() != null) {
            for (ServiceKeyValue serviceKeyValue : service.getHeader()) {
                ServiceKeyValueEntity serviceKeyValueEntity = new ServiceKeyValueEntity();
                serviceKeyValueEntity.setCoreServiceEntity(coreServiceEntity);
                serviceKeyValueEntity.setType(flag);
                serviceKeyValueEntity.setKey(serviceKeyValue.getKey());
                serviceKeyValueEntity.setValue(serviceKeyValue.getValue());
                serviceKeyValueEntities.add(serviceKeyValueEntity);
                coreServiceEntity.getServiceKeyValueEntities().add(serviceKeyValueEntity);
            }
        } else {
            if (flag != KeyValueType.header.value && service.getFormData() != null) {
                for (ServiceKeyValue serviceKeyValue : service.getFormData()) {
                    ServiceKeyValueEntity serviceKeyValueEntity = new ServiceKeyValueEntity();
                    serviceKeyValueEntity.setCoreServiceEntity(coreServiceEntity);
                    serviceKeyValueEntity.setType(flag);
                    serviceKeyValueEntity.setKey(serviceKeyValue.getKey());
                    serviceKeyValueEntity.setValue(serviceKeyValue.getValue());
                    serviceKeyValueEntities.add(serviceKeyValueEntity);
                    coreServiceEntity.getServiceKeyValueEntities().add(serviceKeyValueEntity);
                }
            }
        }

        return serviceKeyValueEntities;
    }

    /**
     * create List<FilterModel> from List<TriggerFieldEntity>
     *
     * @param triggerFields
     * @return
     */
    private List<FilterModel> createFilterModels(List<TriggerFieldEntity> triggerFields) {
        // Copies only id, name, title, description and input type. The pattern, validation type,
        // type and value that createTriggerFieldEntities stores are not returned.
        List<FilterModel> filterModels = new ArrayList<>();
        for (TriggerFieldEntity triggerField : triggerFields) {
            FilterModel filterModel = new FilterModel();
            filterModel.setId(triggerField.getId());
            filterModel.setName(triggerField.getName());
            filterModel.setTitle(triggerField.getTitle());
            filterModel.setDescription(triggerField.getDescription());
            filterModel.setInputType(triggerField.getInputType());

            filterModels.add(filterModel);
        }
        return filterModels;
    }

    /**
     * create List<OutputModel> from List<TriggerIngredientEntity>
     *
     * @param triggerIngredients
     * @return
     */
    private List<OutputModel> createOutputModels(List<TriggerIngredientEntity> triggerIngredients) {
        // One model per ingredient, in the order the repository returned them, carrying the id
        // plus name, title, description, schema and value type.
        List<OutputModel> outputModels = new ArrayList<>();

        for (TriggerIngredientEntity triggerIngredient : triggerIngredients) {
            OutputModel outputModel = new OutputModel();
            outputModel.setId(triggerIngredient.getId());
            outputModel.setName(triggerIngredient.getName());
            outputModel.setTitle(triggerIngredient.getTitle());
            outputModel.setDescription(triggerIngredient.getDescription());
            outputModel.setSchema(triggerIngredient.getSchema());
            outputModel.setValueType(triggerIngredient.getValueType());

            outputModels.add(outputModel);
        }
        return outputModels;
    }

    /**
     * create List<InputModel> from List<ActionFieldEntity> actionFields
     *
     * @param actionFields
     * @return
     */
    private List<InputModel> createInputModels(List<ActionFieldEntity> actionFields) {
        // Each input carries its id and every stored column of the action field. Its key values
        // are converted one by one with FieldKeyValue.fromEntity, so they too come back with ids
        // that updateServiceInputs can match.
        List<InputModel> inputModels = new ArrayList<>();
        for (ActionFieldEntity actionField : actionFields) {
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

            //code and title
            inputModel.setKeyValues(actionField.getFieldKeyValueEntities().stream().map(FieldKeyValue::fromEntity).collect(Collectors.toList()));

            inputModels.add(inputModel);
        }
        return inputModels;
    }

    /**
     * create ServiceModel from CoreServiceEntity
     *
     * @param coreServiceEntity
     * @return
     */
    private ServiceModel createServiceModel(CoreServiceEntity coreServiceEntity) {
        // Maps the core columns only. The provider id is read through the linked channel, so the
        // service must have a channel.
        ServiceModel serviceModel = new ServiceModel();
        serviceModel.setId(coreServiceEntity.getId());
        serviceModel.setName(coreServiceEntity.getName());
        serviceModel.setProviderId(coreServiceEntity.getChannel().getId());
        serviceModel.setFlag(coreServiceEntity.getFlag());
        serviceModel.setHttpMethod(coreServiceEntity.getHttpMethod());
        serviceModel.setTrigger(coreServiceEntity.isTrigger());
        // A null stored transform type leaves the model's type unset rather than passing null to
        // TransformType.getEnum.
        if (coreServiceEntity.getTransformType() != null) {
            serviceModel.setTransformType(TransformType.getEnum(coreServiceEntity.getTransformType()));
        }
        serviceModel.setServiceType(coreServiceEntity.getServiceType());
        serviceModel.setEndPoint(coreServiceEntity.getEndpoint());
        serviceModel.setTitle(coreServiceEntity.getTitle());
        serviceModel.setWsdlUrl(coreServiceEntity.getWsdlUrl());
        return serviceModel;
    }

    /**
     * A filter with a non-zero id must match one of triggerFieldEntities, which
     * deleteMissingFilters has already cleared of deleted rows; otherwise get throws
     * NoSuchElementException. New filters are linked to coreServiceEntity, and only name, title,
     * description and input type are set on them.
     */
    private void updateServiceFilters(ServiceModel service, CoreServiceEntity coreServiceEntity, List<TriggerFieldEntity> triggerFieldEntities) {
        //update or add triggerFieldEntities
        List<TriggerFieldEntity> newTriggerFieldEntityList = new ArrayList<>();
        for (FilterModel filter : service.getFilters()) {
            if (filter.getId() != 0L) {
                Optional<TriggerFieldEntity> triggerFieldEntityOptional =
                        triggerFieldEntities.stream().filter(s -> s.getId() == filter.getId()).findFirst();

                TriggerFieldEntity triggerFieldEntity = triggerFieldEntityOptional.get();
                triggerFieldEntity.setName(filter.getName());
                triggerFieldEntity.setTitle(filter.getTitle());
                triggerFieldEntity.setDescription(filter.getDescription());
                triggerFieldEntity.setInputType(filter.getInputType());
            } else {
                TriggerFieldEntity triggerFieldEntity = new TriggerFieldEntity();
                triggerFieldEntity.setTrigger(coreServiceEntity);
                triggerFieldEntity.setName(filter.getName());
                triggerFieldEntity.setTitle(filter.getTitle());
                triggerFieldEntity.setDescription(filter.getDescription());
                triggerFieldEntity.setInputType(filter.getInputType());
                newTriggerFieldEntityList.add(triggerFieldEntity);
            }
        }

        // New rows and edited rows are written by separate saveAll calls, and the size check skips
        // the first call when nothing is new.
        if (newTriggerFieldEntityList.size() > 0) {
            triggerFieldRepository.saveAll(newTriggerFieldEntityList);
        }

        triggerFieldRepository.saveAll(triggerFieldEntities);
    }

    private void deleteMissingFilters(ServiceModel service, List<TriggerFieldEntity> triggerFieldEntities) {
        // A stored filter survives only if its id is listed in the model. An empty filter list
        // deletes every filter of the service.
        List<Long> filterIds = service.getFilters().stream().map(FilterModel::getId).collect(Collectors.toList());
        List<TriggerFieldEntity> shouldDeleteTriggerFields =
                triggerFieldEntities.stream().filter(s -> !filterIds.contains(s.getId())).collect(Collectors.toList());
        triggerFieldRepository.deleteAll(shouldDeleteTriggerFields);
        // The deleted rows are also dropped from the caller's list, so the later saveAll in
        // updateServiceFilters does not save them again.
        triggerFieldEntities.removeAll(shouldDeleteTriggerFields);
    }

    private void deleteMissingOutputs(ServiceModel service, List<TriggerIngredientEntity> triggerIngredientEntities) {
        // A stored ingredient survives only if its id is listed among the model outputs; an empty
        // output list deletes them all.
        List<Long> outputIds = service.getOutputs().stream().map(OutputModel::getId).collect(Collectors.toList());
        List<TriggerIngredientEntity> shouldDeleteTriggerIngredients =
                triggerIngredientEntities.stream().filter(s -> !outputIds.contains(s.getId())).collect(Collectors.toList());

        triggerIngredientRepository.deleteAll(shouldDeleteTriggerIngredients);
        triggerIngredientEntities.removeAll(shouldDeleteTriggerIngredients);
    }

    /**
     * Existing ingredients get all five descriptive columns rewritten. New ones are linked to
     * coreServiceEntity and saved before the edited list.
     */
    private void updateServiceOutputs(ServiceModel service, CoreServiceEntity coreServiceEntity, List<TriggerIngredientEntity> triggerIngredientEntities) {
        //update or add triggerIngredientEntities
        List<TriggerIngredientEntity> newTriggerIngredientEntityList = new ArrayList<>();
        for (OutputModel output : service.getOutputs()) {
            if (output.getId() != 0L) {
                Optional<TriggerIngredientEntity> triggerIngredientEntityOptional =
                        triggerIngredientEntities.stream().filter(s -> s.getId() == output.getId()).findFirst();

                TriggerIngredientEntity triggerIngredientEntity = triggerIngredientEntityOptional.get();
                triggerIngredientEntity.setName(output.getName());
                triggerIngredientEntity.setDescription(output.getDescription());
                triggerIngredientEntity.setTitle(output.getTitle());
                triggerIngredientEntity.setSchema(output.getSchema());
                triggerIngredientEntity.setValueType(output.getValueType());
            } else {
                TriggerIngredientEntity triggerIngredientEntity = new TriggerIngredientEntity();
                triggerIngredientEntity.setTrigger(coreServiceEntity);
                triggerIngredientEntity.setName(output.getName());
                triggerIngredientEntity.setDescription(output.getDescription());
                triggerIngredientEntity.setTitle(output.getTitle());
                triggerIngredientEntity.setSchema(output.getSchema());
                triggerIngredientEntity.setValueType(output.getValueType());
                newTriggerIngredientEntityList.add(triggerIngredientEntity);
            }
        }

        if (newTriggerIngredientEntityList.size() > 0) {
            triggerIngredientRepository.saveAll(newTriggerIngredientEntityList);
        }
        triggerIngredientRepository.saveAll(triggerIngredientEntities);
    }

    private void updateServiceInputs(ServiceModel service, List<ActionFieldEntity> actionFieldEntities, CoreServiceEntity coreServiceEntity) {
        //update or add ActionFieldEntity
        List<ActionFieldEntity> newActionFieldEntityList = new ArrayList<>();
        for (InputModel input : service.getInputs()) {
            // A non-zero id edits the matching loaded action field, and Optional.get throws
            // NoSuchElementException if none matches. An id of 0 builds a new field linked to
            // coreServiceEntity.
            if (input.getId() != 0L) {
                Optional<ActionFieldEntity> actionFieldEntityOptional =
                        actionFieldEntities.stream().filter(s -> s.getId() == input.getId()).findFirst();

                ActionFieldEntity actionFieldEntity = actionFieldEntityOptional.get();
                actionFieldEntity.setName(input.getName());
                actionFieldEntity.setTitle(input.getTitle());
                actionFieldEntity.setDescription(input.getDescription());
                actionFieldEntity.setInputType(input.getInputType());
                actionFieldEntity.setPattern(input.getPattern());
                actionFieldEntity.setValue(input.getValue());
                actionFieldEntity.setSchema(input.getSchema());
                actionFieldEntity.setValidationType(input.getValType());
                // A value type of 0 is stored as 1, and any other value is kept; for example 0
                // becomes 1 and 3 stays 3.
                actionFieldEntity.setValueType(input.getValueType() != 0 ? input.getValueType() : 1);


                // key values
                if (input.getKeyValues() != null) {
                    List<Long> fieldKeyValueIds =
                            input.getKeyValues().stream().map(FieldKeyValue::getId).collect(Collectors.toList());

                    // Stored key values whose id is absent from the model are deleted and removed
                    // from the entity's collection, so they are not written back with the action
                    // field.
                    List<FieldKeyValueEntity> shouldDeleteFieldKeyValueEntities = actionFieldEntity.getFieldKeyValueEntities()
                            .stream().filter(s -> !fieldKeyValueIds.contains(s.getId())).collect(Collectors.toList());

                    if (shouldDeleteFieldKeyValueEntities.size() > 0) {
                        fieldKeyValueRepository.deleteAll(shouldDeleteFieldKeyValueEntities);
                        actionFieldEntity.getFieldKeyValueEntities().removeAll(shouldDeleteFieldKeyValueEntities);
                    }

                    for (FieldKeyValue keyValue : input.getKeyValues()) {
                        // A non-zero id updates the code and title of the matching stored key
                        // value, and an id that matches none is skipped silently. An id of 0 adds
                        // a new key value through addFieldKeyValueEntities. Example: stored {10,
                        // 11} and model {10, 0} delete 11, edit 10 and add one.
                        if (keyValue.getId() != 0L) {
                            actionFieldEntity.getFieldKeyValueEntities()
                                    .stream().filter(s -> s.getId() == keyValue.getId()).findFirst()
                                    .ifPresent(s -> {
                                        s.setCode(keyValue.getCode());
                                        s.setTitle(keyValue.getTitle());
                                    });
                        } else {
                            actionFieldEntity.addFieldKeyValueEntities(keyValue.toEntity(actionFieldEntity));
                        }
                    }
                }

            } else {

                ActionFieldEntity actionFieldEntity = new ActionFieldEntity();
                actionFieldEntity.setAction(coreServiceEntity);
                actionFieldEntity.setName(input.getName());
                actionFieldEntity.setTitle(input.getTitle());
                actionFieldEntity.setDescription(input.getDescription());
                actionFieldEntity.setInputType(input.getInputType());
                actionFieldEntity.setPattern(input.getPattern());
                actionFieldEntity.setValue(input.getValue());
                actionFieldEntity.setSchema(input.getSchema());
                actionFieldEntity.setValidationType(input.getValType());
                actionFieldEntity.setValueType(input.getValueType() != 0 ? input.getValueType() : 1);

                // New inputs take their key values straight from the model, each linked to this
                // action field by toEntity.
                if (input.getKeyValues() != null) {
                    actionFieldEntity.setFieldKeyValueEntities(
                            input.getKeyValues().stream()
                                    .map(s -> s.toEntity(actionFieldEntity))
                                    .collect(Collectors.toList()));
                }

                newActionFieldEntityList.add(actionFieldEntity);

            }
        }

        if (newActionFieldEntityList.size() > 0) {
            actionFieldRepository.saveAll(newActionFieldEntityList);
        }
        // Only key-value deletions go through fieldKeyValueRepository. Additions and edits are
        // made on the action field's collection before this save of the edited fields.
        actionFieldRepository.saveAll(actionFieldEntities);
    }

    private void deleteMissingInputs(ServiceModel service, List<ActionFieldEntity> actionFieldEntities) {
        // The model's input ids decide which stored action fields survive, so leaving an input out
        // of an update removes it.
        List<Long> inputIds = service.getInputs().stream().map(InputModel::getId).collect(Collectors.toList());
        List<ActionFieldEntity> shouldDeleteActionFields =
                actionFieldEntities.stream().filter(s -> !inputIds.contains(s.getId())).collect(Collectors.toList());
        actionFieldRepository.deleteAll(shouldDeleteActionFields);
        actionFieldEntities.removeAll(shouldDeleteActionFields);
    }

    /**
     * Shared by updateServiceOnly and updateService. It copies the core columns and saves at once,
     * but leaves the channel and the transform as stored.
     */
    private void updateCoreServiceEntity(ServiceModel service, CoreServiceEntity coreServiceEntity) {
        coreServiceEntity.setName(service.getName());
        coreServiceEntity.setEndpoint(service.getEndPoint());
        coreServiceEntity.setFlag(service.getFlag());
        coreServiceEntity.setHttpMethod(service.getHttpMethod());
        coreServiceEntity.setServiceType(service.getServiceType());
        coreServiceEntity.setTitle(service.getTitle());
        coreServiceEntity.setTrigger(service.isTrigger());
        coreServiceEntity.setWsdlUrl(service.getWsdlUrl());
        coreServiceRepository.save(coreServiceEntity);
    }

    /**
     * Create CoreServiceEntity from Service Model
     *
     * @param coreChannelEntity
     * @param service
     * @return
     */
    protected CoreServiceEntity createCoreServiceEntity(CoreChannelEntity coreChannelEntity, ServiceModel service) {
        // Builds a new, unsaved entity. The key-value and response-state lists start empty so that
        // getServiceKeyValue and getServiceRestResponse can append to them; action fields,
        // ingredients and filters are not set here.
        CoreServiceEntity coreServiceEntity = new CoreServiceEntity();
        coreServiceEntity.setChannel(coreChannelEntity);
        coreServiceEntity.setName(service.getName());
        coreServiceEntity.setEndpoint(service.getEndPoint());
        coreServiceEntity.setTitle(service.getTitle());
        coreServiceEntity.setFlag(service.getFlag());
        coreServiceEntity.setTrigger(service.isTrigger());
        coreServiceEntity.setHttpMethod(service.getHttpMethod());
        coreServiceEntity.setServiceType(service.getServiceType());
        coreServiceEntity.setWsdlUrl(service.getWsdlUrl());
        coreServiceEntity.setServiceKeyValueEntities(new ArrayList<>()).setRestResponseStateEntities(new ArrayList<>());

        return coreServiceEntity;
    }

    /**
     * Returns unsaved action fields linked to coreServiceEntity, one per model input. The model's
     * input list must be non-null.
     */
    public List<ActionFieldEntity> createActionFieldEntities(ServiceModel service,
                                                             CoreServiceEntity coreServiceEntity) {
        List<ActionFieldEntity> actionFieldEntities = new ArrayList<>();
        for (InputModel input : service.getInputs()) {
            ActionFieldEntity actionFieldEntity = new ActionFieldEntity();
            actionFieldEntity.setAction(coreServiceEntity);
            actionFieldEntity.setName(input.getName());
            actionFieldEntity.setTitle(input.getTitle());
            actionFieldEntity.setDescription(input.getDescription());
            actionFieldEntity.setInputType(input.getInputType());
            actionFieldEntity.setPattern(input.getPattern());
            actionFieldEntity.setValue(input.getValue());
            actionFieldEntity.setSchema(input.getSchema());
            actionFieldEntity.setValidationType(input.getValType());
            // value type defaults to 1 when not given
            actionFieldEntity.setValueType(input.getValueType() != 0 ? input.getValueType() : 1);

            if (input.getKeyValues() != null) {
                actionFieldEntity.setFieldKeyValueEntities(input.getKeyValues().stream()
                        .map(s -> s.toEntity(actionFieldEntity)).collect(Collectors.toList()));
            }
            actionFieldEntities.add(actionFieldEntity);
        }

        return actionFieldEntities;
    }

    /**
     * Returns unsaved ingredients linked to coreServiceEntity, one per model output. The model's
     * output list must be non-null.
     */
    public List<TriggerIngredientEntity> createTriggerIngredientEntities(ServiceModel service,
                                                                         CoreServiceEntity coreServiceEntity) {
        List<TriggerIngredientEntity> triggerIngredientEntities = new ArrayList<>();

        for (OutputModel output : service.getOutputs()) {
            TriggerIngredientEntity triggerIngredientEntity = new TriggerIngredientEntity();
            triggerIngredientEntity.setTrigger(coreServiceEntity);
            triggerIngredientEntity.setName(output.getName());
            triggerIngredientEntity.setDescription(output.getDescription());
            triggerIngredientEntity.setTitle(output.getTitle());
            triggerIngredientEntity.setSchema(output.getSchema());
            triggerIngredientEntity.setValueType(output.getValueType());
            triggerIngredientEntities.add(triggerIngredientEntity);
        }

        return triggerIngredientEntities;
    }

    /**
     * Returns unsaved filters, one per model filter, and the model's filter list must be non-null.
     * Unlike updateServiceFilters, this also stores the validation type, the pattern, the value
     * type (in the type column) and the value.
     */
    public List<TriggerFieldEntity> createTriggerFieldEntities(ServiceModel service,
                                                               CoreServiceEntity coreServiceEntity) {
        List<TriggerFieldEntity> triggerFieldEntities = new ArrayList<>();

        for (FilterModel filter : service.getFilters()) {
            TriggerFieldEntity triggerFieldEntity = new TriggerFieldEntity();
            triggerFieldEntity.setTrigger(coreServiceEntity);
            triggerFieldEntity.setName(filter.getName());
            triggerFieldEntity.setTitle(filter.getTitle());
            triggerFieldEntity.setDescription(filter.getDescription());
            triggerFieldEntity.setInputType(filter.getInputType());
            triggerFieldEntity.setValidationType(filter.getValType());
            triggerFieldEntity.setPattern(filter.getPattern());
            triggerFieldEntity.setType(filter.getValueType());
            triggerFieldEntity.setValue(filter.getValue());
            triggerFieldEntities.add(triggerFieldEntity);
        }

        return triggerFieldEntities;
    }
}
