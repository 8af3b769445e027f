/*
 * Turns an Applet request into a stored recipe and all its child rows inside one transaction. The
 * recipe is built and saved first. Then come its trigger filter values and any trigger dynamic
 * fields. Then each action is saved with its input values, dynamic fields and variables. Last come
 * the connections between cards, with their conditions. Connections are resolved by matching card
 * codes against the trigger and the actions just saved, and they store the matched ids. Lookups of
 * referenced services and fields use findById(...).get(), so an unknown id throws and the whole
 * applet is rolled back.
 */
package com.valdetra.integrationcore.service;

import com.valdetra.integrationcore.Repository.ActionFieldRepository;
import com.valdetra.integrationcore.Repository.ConditionRepository;
import com.valdetra.integrationcore.Repository.ConnectionRepository;
import com.valdetra.integrationcore.Repository.CoreServiceRepository;
import com.valdetra.integrationcore.Repository.DynamicFieldMappingRepository;
import com.valdetra.integrationcore.Repository.DynamicFieldRepository;
import com.valdetra.integrationcore.Repository.RecipeActionFieldRepository;
import com.valdetra.integrationcore.Repository.RecipeActionRepository;
import com.valdetra.integrationcore.Repository.RecipeRepository;
import com.valdetra.integrationcore.Repository.RecipeTriggerFieldRepository;
import com.valdetra.integrationcore.Repository.TriggerFieldRepository;
import com.valdetra.integrationcore.Repository.VariableConditionRepository;
import com.valdetra.integrationcore.Repository.VariableRepository;
import com.valdetra.integrationcore.Repository.VariableValueRepository;
import com.valdetra.integrationcore.dto.Applet;
import com.valdetra.integrationcore.dto.AppletAction;
import com.valdetra.integrationcore.dto.AppletFilter;
import com.valdetra.integrationcore.dto.AppletInput;
import com.valdetra.integrationcore.dto.Condition;
import com.valdetra.integrationcore.dto.Connection;
import com.valdetra.integrationcore.dto.DynamicField;
import com.valdetra.integrationcore.dto.Variable;
import com.valdetra.integrationcore.dto.VariableCondition;
import com.valdetra.integrationcore.dto.VariableValue;
import com.valdetra.integrationcore.dto.enums.DynamicFieldType;
import com.valdetra.integrationcore.dto.enums.PublishType;
import com.valdetra.integrationcore.dto.enums.RecipeType;
import com.valdetra.integrationcore.dto.enums.ServiceFlags;
import com.valdetra.integrationcore.entity.ActionFieldEntity;
import com.valdetra.integrationcore.entity.ConditionEntity;
import com.valdetra.integrationcore.entity.ConnectionEntity;
import com.valdetra.integrationcore.entity.CoreServiceEntity;
import com.valdetra.integrationcore.entity.DynamicFieldEntity;
import com.valdetra.integrationcore.entity.DynamicFieldMappingEntity;
import com.valdetra.integrationcore.entity.RecipeActionEntity;
import com.valdetra.integrationcore.entity.RecipeActionFieldEntity;
import com.valdetra.integrationcore.entity.RecipeEntity;
import com.valdetra.integrationcore.entity.RecipeTriggerFieldEntity;
import com.valdetra.integrationcore.entity.TriggerFieldEntity;
import com.valdetra.integrationcore.entity.VariableConditionEntity;
import com.valdetra.integrationcore.entity.VariableEntity;
import com.valdetra.integrationcore.entity.VariableValueEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Keeps no per-call state: every repository is injected, and each addApplet call builds its
 * entities in local lists, so calls do not share data through this object.
 */
@Service
public class CreateAppletService {

    @Autowired
    private CoreServiceRepository coreServiceRepository;
    @Autowired
    private RecipeRepository recipeRepository;
    @Autowired
    private RecipeTriggerFieldRepository recipeTriggerFieldRepository;
    @Autowired
    private TriggerFieldRepository triggerFieldRepository;
    @Autowired
    private ActionFieldRepository actionFieldRepository;
    @Autowired
    private RecipeActionRepository recipeActionRepository;
    @Autowired
    private RecipeActionFieldRepository recipeActionFieldRepository;
    @Autowired
    private ConditionRepository conditionRepository;
    @Autowired
    private ConnectionRepository connectionRepository;
    @Autowired
    private DynamicFieldRepository dynamicFieldRepository;
    @Autowired
    private DynamicFieldMappingRepository dynamicFieldMappingRepository;
    @Autowired
    private VariableRepository variableRepository;
    @Autowired
    private VariableValueRepository variableValueRepository;
    @Autowired
    private VariableConditionRepository variableConditionRepository;

    /**
     * Runs in one transaction, so an exception from any step, such as a missing lookup or a refused
     * connection, leaves no partial recipe behind.
     */
    @Transactional(rollbackFor = Exception.class)
    public long addApplet(Applet applet, long publisherId) throws Exception {
        // The returned id is read from the recipe after createCoreApplet has saved it.
        RecipeEntity recipeEntity = createCoreApplet(applet, publisherId);
        return recipeEntity.getId();
    }

    /**
     * Saves parents before children, and the publisher id becomes the recipe's user id. Trigger
     * fields and trigger dynamic fields point at the recipe. Actions and their rows point at the
     * recipe or an action. Connections need the ids of both the trigger service and the saved
     * actions.
     */
    private RecipeEntity createCoreApplet(Applet applet, long publisherId) throws Exception {
        RecipeEntity recipeEntity = createRecipeEntityObject(applet);
        recipeEntity.setUserId(publisherId);
        // Saved before any child is built, so the trigger fields, mappings, actions and
        // connections below all refer to a persisted recipe.
        recipeRepository.save(recipeEntity);

        List<RecipeTriggerFieldEntity> recipeTriggerFields = createRecipeTriggerFields(applet, recipeEntity);
        recipeTriggerFieldRepository.saveAll(recipeTriggerFields);

        // Trigger dynamic fields are optional: a null or empty list skips both the field and the
        // mapping repositories.
        if (applet.getTriggerDynamicField() != null && applet.getTriggerDynamicField().size() > 0) {
            List<DynamicFieldMappingEntity> dynamicFieldMappingEntities = createTriggerDynamicFields(applet, recipeEntity);
            dynamicFieldMappingRepository.saveAll(dynamicFieldMappingEntities);
        }

        // Actions must be saved before connections are built, because getFromId and getToId read
        // the ids of these saved actions.
        List<RecipeActionEntity> recipeActions = createAndSaveRecipeActions(applet, recipeEntity);
        createAndSaveConnections(applet, recipeEntity, recipeActions);
        return recipeEntity;
    }

    /**
     * For each trigger dynamic field, saves a new DynamicFieldEntity at once and pairs it with the
     * trigger service in an OUTPUT mapping tied to the recipe, not to an action. The mappings are
     * returned unsaved so the caller can save them in one batch.
     */
    private List<DynamicFieldMappingEntity> createTriggerDynamicFields(Applet applet, RecipeEntity recipeEntity) {
        List<DynamicFieldMappingEntity> dynamicFieldMappingEntities = new ArrayList<>();
        for (DynamicField dynamicField : applet.getTriggerDynamicField()) {
            DynamicFieldEntity dynamicFieldEntity = createDynamicFieldEntity(dynamicField.getName(),
                    dynamicField.getTitle(),
                    dynamicField.getValueType(),
                    dynamicField.getValue(),
                    dynamicField.getSchema());
            dynamicFieldRepository.save(dynamicFieldEntity);

            // Fetches the same trigger service the recipe already points to, once per field.
            CoreServiceEntity coreTriggerServiceEntity = coreServiceRepository.findById(applet.getTriggerServiceId()).get();
            DynamicFieldMappingEntity dynamicFieldMappingEntity = createDynamicFieldMapping(recipeEntity, null, dynamicFieldEntity,
                    coreTriggerServiceEntity, DynamicFieldType.OUTPUT);
            dynamicFieldMappingEntities.add(dynamicFieldMappingEntity);
        }
        return dynamicFieldMappingEntities;
    }

    /**
     * Callers set exactly one owner. Trigger mappings pass a recipe and a null action; action
     * mappings pass an action and a null recipe. The stored type is the enum's value field.
     */
    protected DynamicFieldMappingEntity createDynamicFieldMapping(RecipeEntity recipeEntity, RecipeActionEntity recipeActionEntity,
                                                                  DynamicFieldEntity dynamicFieldEntity, CoreServiceEntity coreServiceEntity,
                                                                  DynamicFieldType dynamicFieldType) {
        DynamicFieldMappingEntity dynamicFieldMappingEntity = new DynamicFieldMappingEntity();
        dynamicFieldMappingEntity.setRecipe(recipeEntity);
        dynamicFieldMappingEntity.setRecipeAction(recipeActionEntity);
        dynamicFieldMappingEntity.setService(coreServiceEntity);
        dynamicFieldMappingEntity.setDynamicField(dynamicFieldEntity);
        dynamicFieldMappingEntity.setType(dynamicFieldType.value);
        return dynamicFieldMappingEntity;
    }

    protected DynamicFieldEntity createDynamicFieldEntity(String name, String title, byte valueType, String value, String schema) {
        DynamicFieldEntity dynamicFieldEntity = new DynamicFieldEntity();

        dynamicFieldEntity.setName(name);
        dynamicFieldEntity.setTitle(title);
        dynamicFieldEntity.setValueType(valueType);
        dynamicFieldEntity.setValue(value);
        dynamicFieldEntity.setSchema(schema);
        return dynamicFieldEntity;
    }

    /**
     * Builds one ConnectionEntity per applet connection and collects all their conditions. It then
     * saves the conditions, only if there are any, followed by the connections. An endpoint code
     * that matches neither the trigger card nor any action yields an id of 0, which throws and
     * rolls back everything saved so far.
     */
    private void createAndSaveConnections(Applet applet, RecipeEntity recipeEntity, List<RecipeActionEntity> recipeActions) throws Exception {
        List<ConditionEntity> conditionEntities = new ArrayList<>();
        List<ConnectionEntity> connectionEntities = new ArrayList<>();
        for (Connection connection : applet.getConnections()) {
            // A connection counts as a trigger connection when its from code equals the recipe's
            // trigger card code. That code must be non-null, since equals is called on it.
            boolean isTrigger = recipeEntity.getTriggerCardCode().equals(connection.getFrom());
            long from = getFromId(recipeEntity, recipeActions, connection);
            long to = getToId(recipeActions, connection);
            // Example: with trigger card code "T1" and actions "A1" (id 40) and "A2" (id 41), a
            // connection T1 to A2 gives from = the trigger service id and to = 41. A connection A1
            // to X9 gives to = 0 and throws.
            if (from == 0 || to == 0)
                throw new Exception("Connection model is not valid!");
            ConnectionEntity connectionEntity = createConnectionEntity(recipeEntity, from, to, isTrigger);
            connectionEntities.add(connectionEntity);
            // Conditions must be a non-null list; an empty list just adds none.
            for (Condition condition : connection.getConditions()) {
                ConditionEntity conditionEntity = createConditionEntity(connectionEntity, condition);
                conditionEntities.add(conditionEntity);
            }
        }
        // Conditions are saved before the connections they reference.
        if (conditionEntities.size() > 0)
            conditionRepository.saveAll(conditionEntities);
        connectionRepository.saveAll(connectionEntities);
    }

    protected ConditionEntity createConditionEntity(ConnectionEntity connectionEntity, Condition condition) {
        ConditionEntity conditionEntity = new ConditionEntity();
        conditionEntity.setConnection(connectionEntity);
        conditionEntity.setLeftValue(condition.getLeftVal());
        conditionEntity.setRightValue(condition.getRightVal());
        conditionEntity.setType(condition.getType());
        return conditionEntity;
    }

    /**
     * The from and to values are ids, not card codes. For a trigger connection, from is the
     * trigger service's id; otherwise it is a recipe action id. The to value is always a recipe
     * action id.
     */
    protected ConnectionEntity createConnectionEntity(RecipeEntity recipeEntity, long from, long to, boolean isTrigger) {
        ConnectionEntity connectionEntity = new ConnectionEntity();
        connectionEntity.setRecipe(recipeEntity);
        connectionEntity.setFromService(from);
        connectionEntity.setToService(to);
        connectionEntity.setTrigger(isTrigger);
        return connectionEntity;
    }

    /**
     * Only actions are searched, so a connection can never end at the trigger. If card codes
     * repeat, the first matching action wins, and 0 means no match.
     */
    protected long getToId(List<RecipeActionEntity> recipeActions, Connection connection) {
        long to = 0;
        Optional<RecipeActionEntity> recipeActionOptionalTo = recipeActions.stream()
                .filter(s -> s.getActionCardCode().equals(connection.getTo()))
                .findFirst();
        if (recipeActionOptionalTo.isPresent())
            to = recipeActionOptionalTo.get().getId();
        return to;
    }

    /**
     * Returns the trigger service's id when the from code is the trigger card code. Otherwise it
     * returns the id of the first action with that card code, or 0 if none matches. The trigger
     * branch yields a core service id and the action branch a recipe action id, so both kinds land
     * in the same fromService field.
     */
    protected long getFromId(RecipeEntity recipeEntity, List<RecipeActionEntity> recipeActions, Connection connection) {
        long from = 0;
        if (recipeEntity.getTriggerCardCode().equals(connection.getFrom())) {
            from = recipeEntity.getTrigger().getId();
        } else {
            Optional<RecipeActionEntity> recipeActionOptional = recipeActions.stream()
                    .filter(s -> s.getActionCardCode().equals(connection.getFrom()))
                    .findFirst();
            if (recipeActionOptional.isPresent())
                from = recipeActionOptional.get().getId();
        }
        return from;
    }

    /**
     * For each applet action, builds the action and gathers its input values, dynamic field
     * mappings and variable rows into lists shared across all actions. It then saves them parent
     * to child: actions, action fields, mappings, variables, values, conditions. Only dynamic
     * field entities are saved inside the loop; everything else is saved in one batch per
     * repository afterwards.
     */
    private List<RecipeActionEntity> createAndSaveRecipeActions(Applet applet, RecipeEntity recipeEntity) {
        List<RecipeActionEntity> recipeActionEntities = new ArrayList<>();
        List<RecipeActionFieldEntity> recipeActionFieldEntities = new ArrayList<>();
        List<DynamicFieldMappingEntity> allDynamicFieldMappingEntities = new ArrayList<>();
        List<VariableEntity> allVariableEntities = new ArrayList<>();
        List<VariableValueEntity> allVariableValueEntities = new ArrayList<>();
        List<VariableConditionEntity> allVariableConditionEntities = new ArrayList<>();

        for (AppletAction appletAction : applet.getAppletActions()) {
            // An unknown action service id throws here, rolling back the recipe and trigger rows
            // saved earlier.
            RecipeActionEntity recipeActionEntity = createRecipeActionEntity(
                    coreServiceRepository.findById(appletAction.getServiceId()).get(),
                    recipeEntity,
                    appletAction);
            recipeActionFieldEntities.addAll(createRecipeActionFieldEntities(appletAction, recipeActionEntity));
            // Action dynamic fields are created only when the flag is present and contains the
            // DynamicInput or SubflowCall value. A null flag, or a flag with neither value, skips
            // them.
            if (appletAction.getFlag() != null &&
                    (
                            appletAction.getFlag().contains(ServiceFlags.DynamicInput.value) ||
                                    appletAction.getFlag().contains(ServiceFlags.SubflowCall.value)
                    )) {
                List<DynamicFieldMappingEntity> dynamicFieldMappingEntities = createActionDynamicFields(appletAction, recipeActionEntity);
                allDynamicFieldMappingEntities.addAll(dynamicFieldMappingEntities);
            }

            // Variable rows are added to the shared lists instead of being returned, so they are
            // saved together with every other action's variables.
            createVariables(allVariableEntities, allVariableValueEntities, allVariableConditionEntities, appletAction, recipeActionEntity);

            recipeActionEntities.add(recipeActionEntity);
        }
        recipeActionRepository.saveAll(recipeActionEntities);
        recipeActionFieldRepository.saveAll(recipeActionFieldEntities);
        dynamicFieldMappingRepository.saveAll(allDynamicFieldMappingEntities);
        variableRepository.saveAll(allVariableEntities);
        variableValueRepository.saveAll(allVariableValueEntities);
        variableConditionRepository.saveAll(allVariableConditionEntities);
        return recipeActionEntities;
    }

    /**
     * Flattens one action's variable tree into the three lists passed in, linking each value to
     * its variable and each condition to its value before anything is saved. The variable list
     * must be non-null; null value or condition lists are skipped. Example: one variable with two
     * values, the first holding three conditions, adds 1, 2 and 3 entries to the respective lists.
     */
    protected void createVariables(List<VariableEntity> allVariableEntities, List<VariableValueEntity> allVariableValueEntities,
                                   List<VariableConditionEntity> allVariableConditionEntities, AppletAction appletAction,
                                   RecipeActionEntity recipeActionEntity) {
        for (Variable variable : appletAction.getVariable()) {
            VariableEntity variableEntity = createVariableEntity(recipeActionEntity, variable);
            allVariableEntities.add(variableEntity);

            if (variable.getVariableValues() != null) {
                for (VariableValue variableValue : variable.getVariableValues()) {
                    VariableValueEntity variableValueEntity = createVariableValueEntity(variableEntity, variableValue);
                    allVariableValueEntities.add(variableValueEntity);

                    if (variableValue.getConditions() != null) {
                        for (VariableCondition variableCondition : variableValue.getConditions()) {
                            VariableConditionEntity variableConditionEntity = createVariableConditionEntity(variableValueEntity, variableCondition);
                            allVariableConditionEntities.add(variableConditionEntity);

                        }
                    }
                }
            }
        }
    }

    private List<DynamicField> createDynamicField(AppletAction appletAction) {
        List<DynamicField> dynamicFields = new ArrayList<>();

        for (DynamicField actionDynamicField : appletAction.getActionDynamicFields()) {
            DynamicFieldEntity dynamicField = new DynamicFieldEntity();
            dynamicField.setName(actionDynamicField.getName());
            dynamicField.setTitle(actionDynamicField.getTitle());
            dynamicField.setValue(actionDynamicField.getValue());
            dynamicField.setSchema(actionDynamicField.getSchema());
            dynamicField.setValueType(actionDynamicField.getValueType());
            dynamicFields.add(actionDynamicField);
        }
        return dynamicFields;
    }

    protected VariableValueEntity createVariableValueEntity(VariableEntity variableEntity, VariableValue variableValue) {
        VariableValueEntity variableValueEntity = new VariableValueEntity();
        variableValueEntity.setVariable(variableEntity);
        variableValueEntity.setValue(variableValue.getValue());
        return variableValueEntity;
    }

    protected VariableConditionEntity createVariableConditionEntity(VariableValueEntity variableValueEntity, VariableCondition variableCondition) {
        VariableConditionEntity variableConditionEntity = new VariableConditionEntity();
        variableConditionEntity.setVariableValue(variableValueEntity);
        variableConditionEntity.setConditionType(variableCondition.getType());
        variableConditionEntity.setLeftVal(variableCondition.getLeftVal());
        variableConditionEntity.setRightVal(variableCondition.getRightVal());
        return variableConditionEntity;
    }

    private VariableEntity createVariableEntity(RecipeActionEntity recipeActionEntity, Variable variable) {
        VariableEntity variableEntity = new VariableEntity();
        variableEntity.setName(variable.getName());
        variableEntity.setRecipeAction(recipeActionEntity);
        return variableEntity;
    }

    /**
     * Works like createTriggerDynamicFields but for an action. Each field entity is saved at once,
     * and its INPUT mapping is tied to the action rather than the recipe. The service on the
     * mapping is fetched again by the id of the service already set on the action.
     */
    protected List<DynamicFieldMappingEntity> createActionDynamicFields(AppletAction appletAction, RecipeActionEntity recipeActionEntity) {
        List<DynamicFieldMappingEntity> dynamicFieldMappingEntities = new ArrayList<>();
        for (DynamicField dynamicField : appletAction.getActionDynamicFields()) {
            DynamicFieldEntity dynamicFieldEntity = createDynamicFieldEntity(
                    dynamicField.getName(),
                    dynamicField.getTitle(),
                    dynamicField.getValueType(),
                    dynamicField.getValue(),
                    dynamicField.getSchema()
            );
            dynamicFieldRepository.save(dynamicFieldEntity);

            CoreServiceEntity coreActionServiceEntity = coreServiceRepository.findById(recipeActionEntity.getAction().getId()).get();
            DynamicFieldMappingEntity dynamicFieldMappingEntity = createDynamicFieldMapping(null,
                    recipeActionEntity,
                    dynamicFieldEntity,
                    coreActionServiceEntity,
                    DynamicFieldType.INPUT);
            dynamicFieldMappingEntities.add(dynamicFieldMappingEntity);
        }
        return dynamicFieldMappingEntities;
    }

    /**
     * Each applet input becomes a field row holding the given value for the action field with that
     * input id. The input list must be non-null, and an unknown input id throws
     * NoSuchElementException.
     */
    protected List<RecipeActionFieldEntity> createRecipeActionFieldEntities(AppletAction appletAction, RecipeActionEntity recipeActionEntity) {
        List<RecipeActionFieldEntity> recipeActionFieldEntities = new ArrayList<>();
        for (AppletInput actionInput : appletAction.getAppletInputs()) {
            RecipeActionFieldEntity recipeActionFieldEntity = new RecipeActionFieldEntity();
            recipeActionFieldEntity.setActionField(actionFieldRepository.findById(actionInput.getInputId()).get());
            recipeActionFieldEntity.setValue(actionInput.getValue());
            recipeActionFieldEntity.setRecipeAction(recipeActionEntity);
            recipeActionFieldEntities.add(recipeActionFieldEntity);
        }
        return recipeActionFieldEntities;
    }

    /**
     * The action card code copied here is what connections later match against in getFromId and
     * getToId.
     */
    protected RecipeActionEntity createRecipeActionEntity(CoreServiceEntity coreService, RecipeEntity recipeEntity, AppletAction appletAction) {
        RecipeActionEntity recipeActionEntity = new RecipeActionEntity();
        recipeActionEntity.setRecipe(recipeEntity);
        recipeActionEntity.setTitle(appletAction.getTitle());
        recipeActionEntity.setAction(coreService);
        recipeActionEntity.setActionCardCode(appletAction.getActionCardCode());
        return recipeActionEntity;
    }

    /**
     * Builds one trigger field row per applet filter; the filter list must be non-null.
     */
    private List<RecipeTriggerFieldEntity> createRecipeTriggerFields(Applet applet, RecipeEntity recipeEntity) {
        List<RecipeTriggerFieldEntity> recipeTriggerFieldEntityList = new ArrayList<>();

        for (AppletFilter appletFilter : applet.getAppletFilters()) {
            RecipeTriggerFieldEntity recipeTriggerFieldEntity =
                    createRecipeTriggerFieldEntity(recipeEntity, appletFilter);
            recipeTriggerFieldEntityList.add(recipeTriggerFieldEntity);
        }
        return recipeTriggerFieldEntityList;
    }

    protected RecipeTriggerFieldEntity createRecipeTriggerFieldEntity(RecipeEntity recipeEntity,
                                                                      AppletFilter appletFilter) {
        RecipeTriggerFieldEntity recipeTriggerFieldEntity = new RecipeTriggerFieldEntity();
        // An unknown filter id throws NoSuchElementException here and rolls back the applet.
        recipeTriggerFieldEntity.setTriggerField(triggerFieldRepository.findById(appletFilter.getFilterId()).get());
        recipeTriggerFieldEntity.setValue(appletFilter.getValue());
        recipeTriggerFieldEntity.setRecipe(recipeEntity);
        // Every row built here gets the same type value 2, whatever the filter.
        recipeTriggerFieldEntity.setType(2L);
        return recipeTriggerFieldEntity;
    }

    /**
     * Every new recipe is Typical and Draft and gets the current time as its create date,
     * regardless of the request.
     */
    private RecipeEntity createRecipeEntityObject(Applet applet) {
        RecipeEntity recipe = new RecipeEntity();
        recipe.setType(RecipeType.Typical.value);
        recipe.setImageUrl(applet.getImageUrl());
        recipe.setActive(applet.isActive());
        recipe.setTriggerChannelId(applet.getTriggerChannelId());
        recipe.setTriggerChannelTitle(applet.getTriggerTitle());
        recipe.setDiagram(applet.getDiagram());
        recipe.setCreateDate(new Date());
        recipe.setActivateDate(applet.getValidFrom());
        recipe.setExpirationDate(applet.getValidTo());
        recipe.setName(applet.getTitle());
        recipe.setPublishType(PublishType.Draft.value);
        // The trigger service must exist, and its id is what getFromId returns for trigger
        // connections.
        recipe.setTrigger(coreServiceRepository.findById(applet.getTriggerServiceId()).get());
        recipe.setTriggerCardCode(applet.getTriggerCardCode());
        recipe.setVersion(applet.getVersion());
        // The major version is the integer before the first dot, or the whole string when there is
        // no dot: "2.5.1" gives 2 and "3" gives 3. The version must be non-null with a numeric
        // leading part, or parseInt throws NumberFormatException and the applet is rolled back.
        if (applet.getVersion().contains("."))
            recipe.setMajorVersion(Integer.parseInt(applet.getVersion().split("\\.")[0]));
        else
            recipe.setMajorVersion(Integer.parseInt(applet.getVersion()));
        return recipe;
    }
}
