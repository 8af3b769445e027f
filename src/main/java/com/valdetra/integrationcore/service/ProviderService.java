/*
 * Maps provider definitions between request objects and stored entities: a channel entity owns
 * services, and each service owns action fields (inputs), trigger ingredients (outputs), trigger
 * fields (filters), response states and key-values. Read paths build a Provider with
 * createProviderModel and then attach services through createServiceModels, which runs three
 * repository queries per service. Write paths copy DTO fields onto new or loaded entities and save
 * them through the repositories. The child-sync helpers share one order: first delete stored
 * children whose id is absent from the DTO, then update children with a non-zero id and create
 * those with id 0.
 */
package com.valdetra.integrationcore.service;

import com.valdetra.integrationcore.Repository.ActionFieldRepository;
import com.valdetra.integrationcore.Repository.CoreChannelRepository;
import com.valdetra.integrationcore.Repository.CoreServiceRepository;
import com.valdetra.integrationcore.Repository.FieldKeyValueRepository;
import com.valdetra.integrationcore.Repository.RestResponseStateRepository;
import com.valdetra.integrationcore.Repository.ServiceKeyValueRepository;
import com.valdetra.integrationcore.Repository.TriggerFieldRepository;
import com.valdetra.integrationcore.Repository.TriggerIngredientRepository;
import com.valdetra.integrationcore.dto.FieldKeyValue;
import com.valdetra.integrationcore.dto.FilterModel;
import com.valdetra.integrationcore.dto.InputModel;
import com.valdetra.integrationcore.dto.OutputModel;
import com.valdetra.integrationcore.dto.Provider;
import com.valdetra.integrationcore.dto.RestResponseState;
import com.valdetra.integrationcore.dto.ServiceKeyValue;
import com.valdetra.integrationcore.dto.ServiceModel;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ProviderService {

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
     * This class's own Spring bean injected into itself; updateProviderServices calls the create*
     * builders through this reference rather than directly on this.
     */
    @Autowired
    private ProviderService providerService;

    @Autowired
    private ServiceKeyValueRepository serviceKeyValueRepository;

    @Autowired
    private RestResponseStateRepository restResponseStateRepository;

    @Autowired
    private FieldKeyValueRepository fieldKeyValueRepository;

    /**
     * Creates only the channel row: the name must not be held by any existing channel, the entity
     * is built from the provider's scalar fields, and the id is read from that instance after
     * save. Services carried in the provider are not stored by this method.
     */
    @Transactional
    public Long addProvider(Provider provider) throws Exception {
        // The check looks at the name alone, so a name taken by any channel blocks it whatever its
        // userId.
        if (coreChannelRepository.existsAllByName(provider.getName())) {
            throw new Exception("This name (" + provider.getName() + ") is in use. Please choose another name.");
        }

        // The built entity has no id yet, so save inserts a new row.
        CoreChannelEntity coreChannelEntity = createCoreChannelEntity(provider);

        coreChannelRepository.save(coreChannelEntity);

        return coreChannelEntity.getId();
    }

    /**
     * Lists the channels of one user in ascending id order, each with its services, inputs,
     * outputs and filters. Response states, headers and form data are not filled here, unlike
     * getProvider. A user with no channels gets an empty list.
     */
    @Transactional
    public List<Provider> getAllProvider(long userId) throws Exception {
        List<Provider> providers = new ArrayList<>();

        List<CoreChannelEntity> coreChannelEntityList = coreChannelRepository.findAllByUserIdOrderByIdAsc(userId);
        for (CoreChannelEntity coreChannelEntity : coreChannelEntityList) {
            Provider provider = createProviderModel(coreChannelEntity);
            // One service query per channel, plus three more per service inside
            // createServiceModels, so cost grows with the number of channels and services.
            List<CoreServiceEntity> coreServiceEntities = coreServiceRepository.findAllByChannelIs(coreChannelEntity);

            List<ServiceModel> serviceModels = createServiceModels(provider, coreServiceEntities);
            provider.setServices(serviceModels);
            providers.add(provider);
        }

        return providers;
    }

    /**
     * Same assembly as the per-user overload but over every channel, in whatever order findAll
     * returns them.
     */
    @Transactional
    public List<Provider> getAllProvider() throws Exception {
        List<Provider> providers = new ArrayList<>();

        List<CoreChannelEntity> coreChannelEntityList = coreChannelRepository.findAll();
        for (CoreChannelEntity coreChannelEntity : coreChannelEntityList) {
            Provider provider = createProviderModel(coreChannelEntity);
            List<CoreServiceEntity> coreServiceEntities = coreServiceRepository.findAllByChannelIs(coreChannelEntity);

            List<ServiceModel> serviceModels = createServiceModels(provider, coreServiceEntities);
            provider.setServices(serviceModels);
            providers.add(provider);
        }

        return providers;
    }

    /**
     * Loads the channel by id and throws if it is absent, then overwrites its scalar fields and
     * saves. The userId and the provider's services are left as stored.
     */
    @Transactional
    public void UpdateProvider(Provider provider) throws Exception {
        Optional<CoreChannelEntity> coreChannelOptional = coreChannelRepository.findById(provider.getId());
        if (!coreChannelOptional.isPresent()) {
            throw new Exception("Provider has not found!");
        }

        CoreChannelEntity coreChannelEntity = coreChannelOptional.get();
        updateCoreChannelEntity(provider, coreChannelEntity);
    }

    /**
     * Builds the fullest view of one channel: services with inputs, outputs and filters, plus each
     * service's response states and its key-values split into header and form data. Returns null
     * rather than throwing when the id is unknown.
     */
    @Transactional
    public Provider getProvider(long coreChannelId) throws Exception {
        Optional<CoreChannelEntity> coreChannelEntityOptional = coreChannelRepository.findById(coreChannelId);
        if (!coreChannelEntityOptional.isPresent()) {
            return null;
        }

        CoreChannelEntity coreChannelEntity = coreChannelEntityOptional.get();
        Provider provider = createProviderModel(coreChannelEntity);
        List<CoreServiceEntity> coreServiceEntities = coreServiceRepository.findAllByChannelIs(coreChannelEntity);

        List<ServiceModel> serviceModels = createServiceModels(provider, coreServiceEntities);

        // i walks serviceModels in step with coreServiceEntities; createServiceModels appends
        // exactly one model per entity in the same order, so serviceModels.get(i) is the model for
        // the current entity. Reordering either list would attach states and key-values to the
        // wrong service.
        int i = 0;
        for (CoreServiceEntity coreServiceEntity : coreServiceEntities) {
            // Each response state entity is copied field by field into a new DTO; an empty result
            // leaves the service with an empty list, not null.
            List<RestResponseStateEntity> restResponseStateEntities = restResponseStateRepository.findAllByCoreServiceEntity(coreServiceEntity);
            List<RestResponseState> restResponseStates = new ArrayList<>();
            for (RestResponseStateEntity restResponseStateEntity : restResponseStateEntities) {
                RestResponseState restResponseState = new RestResponseState();
                restResponseState.setConditionType(restResponseStateEntity.getConditionType());
                restResponseState.setHttpStatusCode(restResponseStateEntity.getHttpStatusCode());
                restResponseState.setId(restResponseStateEntity.getId());
                restResponseState.setPropertyPath(restResponseStateEntity.getPropertyPath());
                restResponseState.setPropertyValue(restResponseStateEntity.getPropertyValue());
                restResponseState.setType(restResponseStateEntity.getType());
                restResponseStates.add(restResponseState);
            }
            serviceModels.get(i).setRestResponseStates(restResponseStates);

            List<ServiceKeyValueEntity> serviceKeyValueEntities = serviceKeyValueRepository.findAllByCoreServiceEntity(coreServiceEntity);
            List<ServiceKeyValue> header = new ArrayList<>();
            List<ServiceKeyValue> formData = new ArrayList<>();
            for (ServiceKeyValueEntity serviceKeyValueEntity : serviceKeyValueEntities) {
                ServiceKeyValue serviceKeyValue = new ServiceKeyValue();
                serviceKeyValue.setId(serviceKeyValueEntity.getId());
                serviceKeyValue.setKey(serviceKeyValueEntity.getKey());
                serviceKeyValue.setValue(serviceKeyValueEntity.getValue());
                serviceKeyValue.setType(serviceKeyValueEntity.getType());
                // Only a key-value whose type equals the header constant's value goes to header;
                // every other type value lands in formData. For example, with header's value being
                // h, a row of type h joins header and a row of any other type joins formData.
                if (serviceKeyValueEntity.getType() == KeyValueType.header.value) {
                    header.add(serviceKeyValue);
                } else {
                    formData.add(serviceKeyValue);
                }
            }

            serviceModels.get(i).setHeader(header);
            serviceModels.get(i).setFormData(formData);

            i++;
        }


        provider.setServices(serviceModels);
        return provider;
    }


    /**
     * Deletes a channel only when no service references it; an unknown id throws, as does a
     * channel with one or more services, so services must be removed first.
     */
    @Transactional
    public void DeleteProvider(long coreChannelId) throws Exception {
        Optional<CoreChannelEntity> coreChannelEntityOptional = coreChannelRepository.findById(coreChannelId);
        if (!coreChannelEntityOptional.isPresent()) {
            throw new Exception("core channel not found!");
        }
        // The full service list is loaded just to take its size; zero means the channel may be
        // deleted.
        int serviceUsedCount = coreServiceRepository.findAllByChannelIs(coreChannelEntityOptional.get()).size();
        if (serviceUsedCount > 0) {
            throw new Exception("This provider has some services and can not be delete.");
        }
        coreChannelRepository.delete(coreChannelEntityOptional.get());
    }

    /**
     * Syncs a provider's service list against savedServices. A service with a non-zero id must be
     * in savedServices or an exception names it; its fields are updated and each of its child
     * kinds is pruned and then updated. A service with id 0 is built and saved with its children
     * as new rows.
     */
    private void updateProviderServices(Provider provider, CoreChannelEntity coreChannelEntity, List<CoreServiceEntity> savedServices) throws Exception {
        for (ServiceModel service : provider.getServices()) {
            if (service.getId() != 0) {
                // Matching is done against the already loaded savedServices, so an id that exists
                // in storage but is not in that list is treated as not found.
                Optional<CoreServiceEntity> serviceEntityOptional = savedServices.stream().filter(s -> s.getId() == service.getId()).findFirst();
                if (!serviceEntityOptional.isPresent()) {
                    throw new Exception("service " + service.getName() + " not found!");
                }

                CoreServiceEntity coreServiceEntity = serviceEntityOptional.get();

                updateCoreServiceEntity(service, coreServiceEntity);

                List<ActionFieldEntity> actionFieldEntities = actionFieldRepository.findAllByActionIs(coreServiceEntity);
                // Pruning runs before updating because deleteMissingInputs also removes the
                // deleted entities from actionFieldEntities, so the later saveAll in
                // updateServiceInputs does not write them back.
                deleteMissingInputs(service, actionFieldEntities);
                updateServiceInputs(service, actionFieldEntities, coreServiceEntity);

                List<TriggerIngredientEntity> triggerIngredientEntities = triggerIngredientRepository.findAllByTriggerIs(coreServiceEntity);
                deleteMissingOutputs(service, triggerIngredientEntities);
                updateServiceOutputs(service, coreServiceEntity, triggerIngredientEntities);

                List<TriggerFieldEntity> triggerFieldEntities = triggerFieldRepository.findAllByTriggerIs(coreServiceEntity);
                deleteMissingFilters(service, triggerFieldEntities);
                updateServiceFilters(service, coreServiceEntity, triggerFieldEntities);
            } else {

                // All four builders return unsaved entities that reference coreServiceEntity.
                CoreServiceEntity coreServiceEntity = providerService.createCoreServiceEntity(coreChannelEntity, service);
                List<ActionFieldEntity> actionFieldEntities = providerService.createActionFieldEntities(service, coreServiceEntity);
                List<TriggerIngredientEntity> triggerIngredientEntities = providerService.createTriggerIngredientEntities(service, coreServiceEntity);
                List<TriggerFieldEntity> triggerFieldEntities = providerService.createTriggerFieldEntities(service, coreServiceEntity);

                // The service is saved before the children that reference it.
                coreServiceRepository.save(coreServiceEntity);
                actionFieldRepository.saveAll(actionFieldEntities);
                triggerIngredientRepository.saveAll(triggerIngredientEntities);
                triggerFieldRepository.saveAll(triggerFieldEntities);

                if (actionFieldEntities.size() == 0 && triggerIngredientEntities.size() == 0 && triggerFieldEntities.size() == 0) {
                    coreServiceRepository.save(coreServiceEntity);
                }
            }

        }
    }

    /**
     * Updates filters that have an id by changing the matching entity in triggerFieldEntities in
     * place, and builds a linked new entity for each filter with id 0. Only name, title,
     * description and inputType are written; other FilterModel fields are not stored here. New
     * entities are saved in one batch when there are any, then the pruned existing list is saved.
     */
    private void updateServiceFilters(ServiceModel service, CoreServiceEntity coreServiceEntity, List<TriggerFieldEntity> triggerFieldEntities) {
        List<TriggerFieldEntity> newTriggerFieldEntityList = new ArrayList<>();
        for (FilterModel filter : service.getFilters()) {
            if (filter.getId() != 0) {
                // The list was already pruned by deleteMissingFilters, so the id must belong to a
                // surviving stored filter of this service; if none matches, get() throws
                // NoSuchElementException.
                Optional<TriggerFieldEntity> triggerFieldEntityOptional = triggerFieldEntities.stream().filter(s -> s.getId() == filter.getId()).findFirst();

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

        if (newTriggerFieldEntityList.size() > 0) {
            triggerFieldRepository.saveAll(newTriggerFieldEntityList);
        }

        triggerFieldRepository.saveAll(triggerFieldEntities);
    }

    /**
     * Collects the DTO's filter ids (new filters contribute 0) and deletes each stored filter
     * whose id is not among them. Example: stored ids 5, 7, 9 and DTO ids 5, 0, 9 delete 7. The
     * deleted entities are also removed from the caller's list so updateServiceFilters neither
     * matches nor resaves them.
     */
    private void deleteMissingFilters(ServiceModel service, List<TriggerFieldEntity> triggerFieldEntities) {
        List<Long> filterIds = service.getFilters().stream().map(FilterModel::getId).collect(Collectors.toList());
        List<TriggerFieldEntity> shouldDeleteTriggerFields = triggerFieldEntities.stream().filter(s -> !filterIds.contains(s.getId())).collect(Collectors.toList());

        triggerFieldRepository.deleteAll(shouldDeleteTriggerFields);

        triggerFieldEntities.removeAll(shouldDeleteTriggerFields);
    }

    /**
     * Same pattern as updateServiceFilters for outputs: in-place update of name, description,
     * title, schema and valueType for known ids, new linked entities for id 0, a batch save of the
     * new ones when any exist, then a save of the existing list.
     */
    private void updateServiceOutputs(ServiceModel service, CoreServiceEntity coreServiceEntity, List<TriggerIngredientEntity> triggerIngredientEntities) {
        List<TriggerIngredientEntity> newTriggerIngredientEntityList = new ArrayList<>();
        for (OutputModel output : service.getOutputs()) {
            if (output.getId() != 0) {
                // As with filters, an id with no match in the pruned list makes get() throw
                // NoSuchElementException.
                Optional<TriggerIngredientEntity> triggerIngredientEntityOptional = triggerIngredientEntities.stream().filter(s -> s.getId() == output.getId()).findFirst();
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

    /**
     * Deletes stored outputs whose ids are not in the DTO and drops them from the caller's list;
     * an empty DTO output list deletes them all.
     */
    private void deleteMissingOutputs(ServiceModel service, List<TriggerIngredientEntity> triggerIngredientEntities) {
        List<Long> outputIds = service.getOutputs().stream().map(OutputModel::getId).collect(Collectors.toList());
        List<TriggerIngredientEntity> shouldDeleteTriggerIngredients = triggerIngredientEntities.stream().filter(s -> !outputIds.contains(s.getId())).collect(Collectors.toList());

        triggerIngredientRepository.deleteAll(shouldDeleteTriggerIngredients);
        triggerIngredientEntities.removeAll(shouldDeleteTriggerIngredients);
    }

    /**
     * Copies the service's seven editable scalar fields and saves at once; transform,
     * transformType and channel are not touched.
     */
    private void updateCoreServiceEntity(ServiceModel service, CoreServiceEntity coreServiceEntity) {
        coreServiceEntity.setName(service.getName());
        coreServiceEntity.setEndpoint(service.getEndPoint());
        coreServiceEntity.setFlag(service.getFlag());
        coreServiceEntity.setHttpMethod(service.getHttpMethod());
        coreServiceEntity.setServiceType(service.getServiceType());
        coreServiceEntity.setTitle(service.getTitle());
        coreServiceEntity.setWsdlUrl(service.getWsdlUrl());
        coreServiceRepository.save(coreServiceEntity);
    }

    /**
     * Syncs inputs like the filter and output helpers, and for existing inputs also reconciles
     * their key-value list. A valueType of 0 is stored as 1 in both branches.
     */
    private void updateServiceInputs(ServiceModel service, List<ActionFieldEntity> actionFieldEntities, CoreServiceEntity coreServiceEntity) {
        List<ActionFieldEntity> newActionFieldEntityList = new ArrayList<>();
        for (InputModel input : service.getInputs()) {
            if (input.getId() != 0) {
                Optional<ActionFieldEntity> actionFieldEntityOptional = actionFieldEntities.stream().filter(s -> s.getId() == input.getId()).findFirst();
                ActionFieldEntity actionFieldEntity = actionFieldEntityOptional.get();

                actionFieldEntity.setName(input.getName());
                actionFieldEntity.setTitle(input.getTitle());
                actionFieldEntity.setDescription(input.getDescription());
                actionFieldEntity.setInputType(input.getInputType());
                actionFieldEntity.setPattern(input.getPattern());
                actionFieldEntity.setValue(input.getValue());
                actionFieldEntity.setSchema(input.getSchema());
                actionFieldEntity.setValidationType(input.getValType());
                // Zero means no value type was given and becomes 1; any other value, say 3, is
                // kept as is.
                actionFieldEntity.setValueType(input.getValueType() != 0 ? input.getValueType() : 1);


                // Key-values are reconciled only when the DTO list is non-null: null leaves stored
                // key-values unchanged, while an empty list makes every stored id absent, so all
                // are deleted.
                if (input.getKeyValues() != null) {
                    List<Long> fieldKeyValueIds = input.getKeyValues().stream().map(FieldKeyValue::getId).collect(Collectors.toList());
                    // Stored key-values whose id is not in the DTO list are collected for
                    // deletion; the delete call is skipped when none qualify.
                    List<FieldKeyValueEntity> shouldDeleteFieldKeyValueEntities = actionFieldEntity.getFieldKeyValueEntities().stream().filter(s -> !fieldKeyValueIds.contains(s.getId())).collect(Collectors.toList());

                    if (shouldDeleteFieldKeyValueEntities.size() > 0) {
                        fieldKeyValueRepository.deleteAll(shouldDeleteFieldKeyValueEntities);
                    }

                    for (FieldKeyValue keyValue : input.getKeyValues()) {
                        if (keyValue.getId() != 0) {
                            // A non-zero id updates code and title of the matching stored entry;
                            // an id with no match is ignored because of ifPresent.
                            actionFieldEntity.getFieldKeyValueEntities().stream().filter(s -> s.getId() == keyValue.getId()).findFirst().ifPresent(s -> {
                                s.setCode(keyValue.getCode());
                                s.setTitle(keyValue.getTitle());
                            });
                        } else {
                            // An id of 0 means a new key-value, converted with toEntity against
                            // this action field and appended to its collection.
                            actionFieldEntity.addFieldKeyValueEntities(keyValue.toEntity(actionFieldEntity));
                        }
                    }
                }
            } else {
                // A new input gets the same field mapping, and its key-values, when present,
                // become the entity's collection in one step.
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
                if (input.getKeyValues() != null) {
                    actionFieldEntity.setFieldKeyValueEntities(input.getKeyValues().stream().map(s -> s.toEntity(actionFieldEntity)).collect(Collectors.toList()));
                }

                newActionFieldEntityList.add(actionFieldEntity);
            }
        }

        // New entities are saved only when the batch is non-empty, then the pruned and updated
        // existing list is saved.
        if (newActionFieldEntityList.size() > 0) {
            actionFieldRepository.saveAll(newActionFieldEntityList);
        }

        actionFieldRepository.saveAll(actionFieldEntities);
    }

    /**
     * Deletes stored inputs whose ids are not in the DTO and removes them from the caller's list,
     * so updateServiceInputs works only with surviving fields.
     */
    private void deleteMissingInputs(ServiceModel service, List<ActionFieldEntity> actionFieldEntities) {
        List<Long> inputIds = service.getInputs().stream().map(InputModel::getId).collect(Collectors.toList());

        List<ActionFieldEntity> shouldDeleteActionFields = actionFieldEntities.stream().filter(s -> !inputIds.contains(s.getId())).collect(Collectors.toList());

        actionFieldRepository.deleteAll(shouldDeleteActionFields);

        actionFieldEntities.removeAll(shouldDeleteActionFields);
    }

    /**
     * Ids of 0 are filtered out first, so only services the DTO already knows by id count as kept.
     * Example: stored ids 3 and 4 with DTO ids 3 and 0 leave kept ids [3], so service 4 is
     * deleted.
     */
    private void deleteMissingServices(Provider provider, List<CoreServiceEntity> savedServices) {
        List<Long> providerServiceIds = provider.getServices().stream().filter(s -> s.getId() != 0).map(ServiceModel::getId).collect(Collectors.toList());
        List<CoreServiceEntity> shouldDeleteServices = savedServices.stream().filter(s -> !providerServiceIds.contains(s.getId())).collect(Collectors.toList());

        coreServiceRepository.deleteAll(shouldDeleteServices);
    }

    /**
     * Overwrites seven scalar fields of the loaded channel and saves it; userId is never changed
     * here.
     */
    private void updateCoreChannelEntity(Provider provider, CoreChannelEntity coreChannelEntity) {
        coreChannelEntity.setName(provider.getName());
        coreChannelEntity.setTitle(provider.getTitle());
        coreChannelEntity.setStatus(provider.getStatus());
        coreChannelEntity.setImageUrl(provider.getImageUrl());
        coreChannelEntity.setColor(provider.getColor());
        coreChannelEntity.setDescription(provider.getDescription());
        coreChannelEntity.setAuthenticationId(provider.getAuthenticationId());
        coreChannelRepository.save(coreChannelEntity);
    }

    /**
     * Builds an unsaved channel with eight copied fields including userId; the caller must save
     * it.
     */
    private CoreChannelEntity createCoreChannelEntity(Provider provider) {
        CoreChannelEntity coreChannelEntity = new CoreChannelEntity();
        coreChannelEntity.setName(provider.getName());
        coreChannelEntity.setColor(provider.getColor());
        coreChannelEntity.setAuthenticationId(provider.getAuthenticationId());
        coreChannelEntity.setDescription(provider.getDescription());
        coreChannelEntity.setImageUrl(provider.getImageUrl());
        coreChannelEntity.setStatus(provider.getStatus());
        coreChannelEntity.setTitle(provider.getTitle());
        coreChannelEntity.setUserId(provider.getUserId());
        return coreChannelEntity;
    }

    /**
     * Creates and saves every service of the provider with its inputs, outputs and filters, and
     * returns a map from service name to stored id. Two services with the same name leave only the
     * later one's id in the map, because put overwrites.
     */
    private Map<String, Long> createAndSaveCoreServices(Provider provider, CoreChannelEntity coreChannelEntity) {
        Map<String, Long> coreServiceIdMap = new HashMap<>();
        for (ServiceModel service : provider.getServices()) {
            CoreServiceEntity coreServiceEntity = createCoreServiceEntity(coreChannelEntity, service);
            List<ActionFieldEntity> actionFieldEntities = createActionFieldEntities(service, coreServiceEntity);
            List<TriggerIngredientEntity> triggerIngredientEntities = createTriggerIngredientEntities(service, coreServiceEntity);
            List<TriggerFieldEntity> triggerFieldEntities = createTriggerFieldEntities(service, coreServiceEntity);

            coreServiceRepository.save(coreServiceEntity);
            actionFieldRepository.saveAll(actionFieldEntities);
            triggerIngredientRepository.saveAll(triggerIngredientEntities);
            triggerFieldRepository.saveAll(triggerFieldEntities);

            coreServiceIdMap.put(coreServiceEntity.getName(), coreServiceEntity.getId());
        }
        return coreServiceIdMap;
    }

    /**
     * Builds an unsaved service linked to the given channel; transform and transformType are not
     * set here.
     */
    protected CoreServiceEntity createCoreServiceEntity(CoreChannelEntity coreChannelEntity, ServiceModel service) {
        CoreServiceEntity coreServiceEntity = new CoreServiceEntity();
        coreServiceEntity.setChannel(coreChannelEntity);
        coreServiceEntity.setName(service.getName());
        coreServiceEntity.setEndpoint(service.getEndPoint());
        coreServiceEntity.setTitle(service.getTitle());
        coreServiceEntity.setFlag(service.getFlag());
        coreServiceEntity.setHttpMethod(service.getHttpMethod());
        coreServiceEntity.setServiceType(service.getServiceType());
        coreServiceEntity.setWsdlUrl(service.getWsdlUrl());
        return coreServiceEntity;
    }

    /**
     * One unsaved filter entity per FilterModel, linked to the service, with the same four fields
     * updateServiceFilters writes; no filters give an empty list.
     */
    public List<TriggerFieldEntity> createTriggerFieldEntities(ServiceModel service, CoreServiceEntity coreServiceEntity) {
        List<TriggerFieldEntity> triggerFieldEntities = new ArrayList<>();
        for (FilterModel filter : service.getFilters()) {
            TriggerFieldEntity triggerFieldEntity = new TriggerFieldEntity();
            triggerFieldEntity.setTrigger(coreServiceEntity);
            triggerFieldEntity.setName(filter.getName());
            triggerFieldEntity.setTitle(filter.getTitle());
            triggerFieldEntity.setDescription(filter.getDescription());
            triggerFieldEntity.setInputType(filter.getInputType());

            triggerFieldEntities.add(triggerFieldEntity);
        }
        return triggerFieldEntities;
    }

    /**
     * One unsaved output entity per OutputModel, linked to the service; an empty output list gives
     * an empty result.
     */
    public List<TriggerIngredientEntity> createTriggerIngredientEntities(ServiceModel service, CoreServiceEntity coreServiceEntity) {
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
     * One unsaved action field per InputModel, linked to the service, with valueType 0 stored as
     * 1. The input's key-values are not attached here.
     */
    public List<ActionFieldEntity> createActionFieldEntities(ServiceModel service, CoreServiceEntity coreServiceEntity) {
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
            actionFieldEntity.setValueType(input.getValueType() != 0 ? input.getValueType() : 1);
            actionFieldEntities.add(actionFieldEntity);
        }
        return actionFieldEntities;
    }

    /**
     * Builds service models in the same order as the given entities, which getProvider depends on
     * for its index. Each service costs three repository queries, for inputs, outputs and filters.
     */
    private List<ServiceModel> createServiceModels(Provider provider, List<CoreServiceEntity> coreServiceEntities) {
        List<ServiceModel> serviceModels = new ArrayList<>();

        for (CoreServiceEntity coreServiceEntity : coreServiceEntities) {
            List<ActionFieldEntity> actionFields = actionFieldRepository.findAllByActionIs(coreServiceEntity);
            List<TriggerIngredientEntity> triggerIngredients = triggerIngredientRepository.findAllByTriggerIs(coreServiceEntity);
            List<TriggerFieldEntity> triggerFields = triggerFieldRepository.findAllByTriggerIs(coreServiceEntity);

            ServiceModel serviceModel = createServiceModel(provider, coreServiceEntity);

            List<InputModel> inputModels = createInputModels(actionFields);
            List<OutputModel> outputModels = createOutputModels(triggerIngredients);
            List<FilterModel> filterModels = createFilterModels(triggerFields);

            serviceModel.setInputs(inputModels);
            serviceModel.setOutputs(outputModels);
            serviceModel.setFilters(filterModels);
            // A null transformType leaves the model's default; otherwise the stored value is
            // converted with TransformType.getEnum. Transform and wsdlUrl are copied even when
            // null.
            if (coreServiceEntity.getTransformType() != null) {
                serviceModel.setTransformType(TransformType.getEnum(coreServiceEntity.getTransformType()));
            }
            serviceModel.setTransform(coreServiceEntity.getTransform());
            serviceModel.setWsdlUrl(coreServiceEntity.getWsdlUrl());

            serviceModels.add(serviceModel);
        }
        return serviceModels;
    }

    /**
     * Maps each stored filter to a FilterModel; the entity's type field becomes the model's
     * valueType.
     */
    private List<FilterModel> createFilterModels(List<TriggerFieldEntity> triggerFields) {
        List<FilterModel> filterModels = new ArrayList<>();
        for (TriggerFieldEntity triggerField : triggerFields) {
            FilterModel filterModel = new FilterModel();
            filterModel.setId(triggerField.getId());
            filterModel.setName(triggerField.getName());
            filterModel.setTitle(triggerField.getTitle());
            filterModel.setDescription(triggerField.getDescription());
            filterModel.setInputType(triggerField.getInputType());
            filterModel.setValType(triggerField.getValidationType());
            filterModel.setPattern(triggerField.getPattern());
            filterModel.setValueType(triggerField.getType());
            filterModel.setValue(triggerField.getValue());

            filterModels.add(filterModel);
        }
        return filterModels;
    }

    /**
     * Maps each stored output to an OutputModel with id, name, title, description, schema and
     * valueType.
     */
    private List<OutputModel> createOutputModels(List<TriggerIngredientEntity> triggerIngredients) {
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
     * Maps each action field to an InputModel, converting its key-value entities with
     * FieldKeyValue.fromEntity; the entity's key-value collection must be non-null for the stream
     * call.
     */
    private List<InputModel> createInputModels(List<ActionFieldEntity> actionFields) {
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
            inputModel.setKeyValues(actionField.getFieldKeyValueEntities().stream().map(FieldKeyValue::fromEntity).collect(Collectors.toList()));

            inputModels.add(inputModel);
        }
        return inputModels;
    }

    /**
     * Fills only the service's core scalars and takes providerId from the already built provider;
     * inputs, outputs, filters, transform and wsdlUrl are added afterwards by createServiceModels.
     */
    private ServiceModel createServiceModel(Provider provider, CoreServiceEntity coreServiceEntity) {
        ServiceModel serviceModel = new ServiceModel();
        serviceModel.setId(coreServiceEntity.getId());
        serviceModel.setName(coreServiceEntity.getName());
        serviceModel.setProviderId(provider.getId());
        serviceModel.setFlag(coreServiceEntity.getFlag());
        serviceModel.setHttpMethod(coreServiceEntity.getHttpMethod());
        serviceModel.setServiceType(coreServiceEntity.getServiceType());
        serviceModel.setEndPoint(coreServiceEntity.getEndpoint());
        serviceModel.setTitle(coreServiceEntity.getTitle());
        return serviceModel;
    }

    /**
     * Copies the channel's nine scalar fields into a new Provider; services are attached by each
     * caller afterwards.
     */
    private Provider createProviderModel(CoreChannelEntity coreChannelEntity) {
        Provider provider = new Provider();
        provider.setId(coreChannelEntity.getId());
        provider.setName(coreChannelEntity.getName());
        provider.setAuthenticationId(coreChannelEntity.getAuthenticationId());
        provider.setColor(coreChannelEntity.getColor());
        provider.setDescription(coreChannelEntity.getDescription());
        provider.setStatus(coreChannelEntity.getStatus());
        provider.setUserId(coreChannelEntity.getUserId());
        provider.setTitle(coreChannelEntity.getTitle());
        provider.setImageUrl(coreChannelEntity.getImageUrl());
        return provider;
    }
}
