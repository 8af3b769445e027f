/*
 * Brings a stored recipe in line with an edited applet. Each child list is handled in three steps:
 * stored rows whose ids the applet no longer lists are deleted, rows whose ids it still carries
 * are changed in place, and entries with a zero id (or a non-positive id for filters and dynamic
 * fields) become new rows built by CreateAppletService. updateApplet runs the whole sequence in
 * one transaction: recipe columns, trigger filters and trigger dynamic fields, then actions with
 * their inputs, dynamic fields and nested variables, values and conditions, and last connections
 * with their conditions. Connections come last because their endpoints are resolved against the
 * action list re-read after new actions are saved. deleteApplet and changeStatus are separate
 * one-row operations on the recipe.
 */
package com.valdetra.integrationcore.service;

import com.google.gson.Gson;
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
import com.valdetra.integrationcore.entity.VariableConditionEntity;
import com.valdetra.integrationcore.entity.VariableEntity;
import com.valdetra.integrationcore.entity.VariableValueEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class UpdateAppletService {

    /**
     * Every "create" branch below calls builders on this service, so rows added during an update
     * come from the same methods used when an applet is first created; it also resolves connection
     * endpoints to ids.
     */
    @Autowired
    CreateAppletService createAppletService;
    @Autowired
    Gson gson;

    /**
     * Repositories used to load the current child rows of a recipe and to save or delete them
     * while syncing.
     */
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
     * Looks the recipe up first so an unknown id raises a checked Exception instead of reaching
     * delete; only the recipe entity itself is passed to delete here.
     */
    @Transactional
    public void deleteApplet(long coreRecipeId) throws Exception {
        Optional<RecipeEntity> recipeEntity = recipeRepository.findById(coreRecipeId);
        if (!recipeEntity.isPresent()) {
            throw new Exception("applet core not found!");
        }
        RecipeEntity recipe = recipeEntity.get();
        recipeRepository.delete(recipe);
    }

    public void changeStatus(long id, boolean isActive) throws Exception {

        Optional<RecipeEntity> recipeEntityOptional = recipeRepository.findById(id);
        if (!recipeEntityOptional.isPresent()) {
            throw new Exception("Applet not found");
        }
        RecipeEntity recipeEntity = recipeEntityOptional.get();
        recipeEntity.setActive(isActive);
        recipeRepository.save(recipeEntity);
    }

    /**
     * The method signals bad input with checked Exceptions (unknown filter, dynamic field or
     * condition, invalid connection). Spring rolls back by default only on unchecked exceptions,
     * so without rollbackFor the deletions already issued earlier in the run would commit
     * alongside a half-applied update.
     */
    @Transactional(rollbackFor = Exception.class)
    public void updateApplet(Applet applet) throws Exception {
        // Optional.get without a check: an unknown applet id raises NoSuchElementException, which
        // is unchecked and also rolls the transaction back.
        RecipeEntity recipeEntity = recipeRepository.findById(applet.getId()).get();
        List<RecipeActionEntity> recipeActionEntities = recipeActionRepository.findAllByRecipe(recipeEntity);
        // The id map is built before deleteMissingAppletActions runs, so it still holds actions
        // that are about to be deleted; updateAppletActions only looks up ids the applet lists,
        // and those are exactly the ones that survive.
        Map<Long, RecipeActionEntity> recipeActionEntityMap = recipeActionEntities.stream().collect(Collectors.toMap(RecipeActionEntity::getId, s -> s));
        // update recipe
        recipeEntity.setName(applet.getTitle());
        // No save call for the recipe follows these setters; the new column values rely on the
        // loaded entity being tracked within the transaction.
        recipeEntity.setDiagram(applet.getDiagram());
        recipeEntity.setTriggerCardCode(applet.getTriggerCardCode());
        recipeEntity.setImageUrl(applet.getImageUrl());
        recipeEntity.setActivateDate(applet.getValidFrom());
        recipeEntity.setExpirationDate(applet.getValidTo());
        recipeEntity.setActive(applet.isActive());
        recipeEntity.setTriggerChannelId(applet.getTriggerChannelId());
        recipeEntity.setTriggerChannelTitle(applet.getTriggerTitle());
        // The trigger service is reloaded by the applet's id; an unknown id raises
        // NoSuchElementException. Later lookups of trigger dynamic fields use this newly set
        // service.
        recipeEntity.setTrigger(coreServiceRepository.findById(applet.getTriggerServiceId()).get());
        recipeEntity.setTriggerCardCode(applet.getTriggerCardCode());


        // update filters
        List<RecipeTriggerFieldEntity> triggerFieldEntities = recipeTriggerFieldRepository.findAllByRecipe(recipeEntity);
        // delete missing filters
        deleteMissingFilters(applet, triggerFieldEntities);

        // deleteMissingFilters has already pruned triggerFieldEntities, so this call only sees
        // surviving filters and cannot edit a row that was just deleted.
        updateAppletFilters(applet, recipeEntity, triggerFieldEntities);
        System.out.println(56);
        // update actions
        // delete missing actions
        deleteMissingAppletActions(applet, recipeActionEntities);
        // update actions
        updateAppletActions(applet, recipeEntity, recipeActionEntityMap);

//         delete missing connections
        List<ConnectionEntity> connectionEntities = connectionRepository.findAllByRecipe(recipeEntity);
        // Built before deleteMissingConnections so updateConnections can find each listed
        // connection by id; the ids it looks up are the ones the applet kept, which deletion never
        // removes.
        Map<Long,ConnectionEntity> connectionEntityMap = connectionEntities.stream().collect(Collectors.toMap(ConnectionEntity::getId,s->s));
        deleteMissingConnections(applet, connectionEntities);
//         update connections
//         we need all actions
        recipeActionEntities = recipeActionRepository.findAllByRecipe(recipeEntity);

        // Reloading the action list means actions saved a moment ago by updateAppletActions, with
        // their generated ids, are part of the list handed to getFromId and getToId; the list
        // loaded at the start of the method lacks them.
        updateConnections(applet, recipeEntity, recipeActionEntities,connectionEntityMap);


    }

    /**
     * Applies the applet's filters to the surviving stored filters: a positive id must match one
     * of them, or the whole update fails with "Applet filter not found!", and any other id builds
     * a new filter row. Trigger dynamic fields are only synced when the applet sends a non-empty
     * list, so a null or empty list leaves them untouched, whereas an empty filter list has
     * already deleted every stored filter.
     */
    private void updateAppletFilters(Applet applet, RecipeEntity recipeEntity, List<RecipeTriggerFieldEntity> triggerFieldEntities) throws Exception {
        List<RecipeTriggerFieldEntity> newRecipeTriggerFieldEntities = new ArrayList<>();
        for (AppletFilter appletFilter : applet.getAppletFilters()) {
            // Example: stored filters [12, 15] and applet filters with ids [12, 0]. Filter 15 was
            // deleted beforehand, 12 takes the new value, and the entry with id 0 becomes a new
            // row.
            if (appletFilter.getId() > 0) {
                // update
                Optional<RecipeTriggerFieldEntity> recipeTriggerFieldEntityOptional = triggerFieldEntities.stream().filter(s -> s.getId() == appletFilter.getId()).findFirst();
                if (!recipeTriggerFieldEntityOptional.isPresent()) {
                    throw new Exception("Applet filter not found!");
                }
                RecipeTriggerFieldEntity recipeTriggerFieldEntity = recipeTriggerFieldEntityOptional.get();
                // Only the value of an existing filter changes; which field it refers to is kept
                // as stored.
                recipeTriggerFieldEntity.setValue(appletFilter.getValue());
            } else {
                // create
                RecipeTriggerFieldEntity recipeTriggerFieldEntity = createAppletService.createRecipeTriggerFieldEntity(recipeEntity, appletFilter);
                newRecipeTriggerFieldEntities.add(recipeTriggerFieldEntity);
            }
            if (newRecipeTriggerFieldEntities.size() > 0) {
                recipeTriggerFieldRepository.saveAll(newRecipeTriggerFieldEntities);
            }
            recipeTriggerFieldRepository.saveAll(triggerFieldEntities);

        }
//       update trigger dynamic fields
        if (applet.getTriggerDynamicField()!=null&&applet.getTriggerDynamicField().size()>0) {
            updateTriggerDynamicFields(applet, recipeEntity);
        }

    }

    /**
     * Loads dynamic fields by the recipe id and the trigger service set earlier in updateApplet,
     * so fields recorded under a different service are not in this list and are neither changed
     * nor deleted here. Surviving fields with a positive id are edited in place; other entries
     * become new fields linked to the recipe through an OUTPUT mapping.
     */
    private void updateTriggerDynamicFields(Applet applet, RecipeEntity recipeEntity) throws Exception {
        List<DynamicFieldEntity> dynamicFieldEntities=dynamicFieldRepository.findAllByRecipeIdAndServiceId(recipeEntity.getId(), recipeEntity.getTrigger().getId());

//        delete missing trigger dynamic fields
        deleteMissingTriggerDynamicFields(applet, dynamicFieldEntities);

        List<DynamicFieldMappingEntity> newDynamicFieldMappingEntities=new ArrayList<>();
        for (DynamicField dynamicField : applet.getTriggerDynamicField()) {
            // A positive id must match a surviving field of this recipe and trigger, otherwise
            // "dynamic field not found!" aborts the update. All five attributes are overwritten,
            // so a null in the applet clears the stored attribute.
            if(dynamicField.getId()>0){
//                update
                Optional<DynamicFieldEntity> dynamicFieldEntityOptional=dynamicFieldEntities.stream().filter(s->s.getId()==dynamicField.getId()).findFirst();
                if(!dynamicFieldEntityOptional.isPresent())
                    throw new Exception("dynamic field not found!");
                DynamicFieldEntity dynamicFieldEntity=dynamicFieldEntityOptional.get();
                dynamicFieldEntity.setName(dynamicField.getName());
                dynamicFieldEntity.setTitle(dynamicField.getTitle());
                dynamicFieldEntity.setValueType(dynamicField.getValueType());
                dynamicFieldEntity.setValue(dynamicField.getValue());
                dynamicFieldEntity.setSchema(dynamicField.getSchema());


            }else{
//                create
                DynamicFieldEntity dynamicFieldEntity=createAppletService.createDynamicFieldEntity(dynamicField.getName(),
                        dynamicField.getTitle(),dynamicField.getValueType(),dynamicField.getValue(),dynamicField.getSchema());
                // The new field is saved before its mapping is built, and the returned instance
                // replaces the local one, so the mapping points at the persisted row with its
                // generated id.
                dynamicFieldEntity=dynamicFieldRepository.save(dynamicFieldEntity);
                CoreServiceEntity coreTriggerServiceEntity=coreServiceRepository.findById(applet.getTriggerServiceId()).get();
                // Trigger-side mappings carry the recipe and no action and are typed OUTPUT; the
                // action-side variant in updateActionDynamicFields does the reverse with INPUT.
                DynamicFieldMappingEntity dynamicFieldMappingEntity= createAppletService.createDynamicFieldMapping(recipeEntity,null,dynamicFieldEntity,coreTriggerServiceEntity, DynamicFieldType.OUTPUT);
                newDynamicFieldMappingEntities.add(dynamicFieldMappingEntity);

            }

        }
        if(newDynamicFieldMappingEntities.size()>0){
            dynamicFieldMappingRepository.saveAll(newDynamicFieldMappingEntities);
            connectionRepository.findAllByRecipe(recipeEntity);
            System.out.println(1);
        }

        // Writes back the surviving fields edited above; deleted ones were removed from the list
        // first.
        dynamicFieldRepository.saveAll(dynamicFieldEntities);
    }

    /**
     * Collects the ids the applet sends and deletes stored trigger fields missing from them, then
     * prunes those from the caller's list. New entries carry id 0 or less, so they match no stored
     * row and protect nothing from deletion.
     */
    private void deleteMissingTriggerDynamicFields(Applet applet, List<DynamicFieldEntity> dynamicFieldEntities) {
            List<Long> dynamicFieldIds=applet.getTriggerDynamicField().stream().map(DynamicField::getId).collect(Collectors.toList());
            List<DynamicFieldEntity> shouldDeleteDynamicFields=dynamicFieldEntities.stream().filter(s->!dynamicFieldIds.contains(s.getId())).collect(Collectors.toList());
            dynamicFieldRepository.deleteAll(shouldDeleteDynamicFields);
            dynamicFieldEntities.removeAll(shouldDeleteDynamicFields);

    }

    /**
     * Deletes stored filters whose id the applet no longer lists and prunes them from the caller's
     * list. An empty filter list deletes every stored filter of the recipe; a null list fails on
     * stream() with a NullPointerException.
     */
    private void deleteMissingFilters(Applet applet, List<RecipeTriggerFieldEntity> triggerFieldEntities) {
        List<Long> filterIds = applet.getAppletFilters().stream().map(AppletFilter::getId).collect(Collectors.toList());

        List<RecipeTriggerFieldEntity> shouldDeleteRecipeTriggerFields = triggerFieldEntities.stream().filter(s -> !filterIds.contains(s.getId())).collect(Collectors.toList());
        recipeTriggerFieldRepository.deleteAll(shouldDeleteRecipeTriggerFields);
        triggerFieldEntities.removeAll(shouldDeleteRecipeTriggerFields);

    }

    /**
     * For each connection, resolves the from and to card codes to ids through CreateAppletService
     * and marks it a trigger connection when the from code equals the recipe's trigger card code.
     * A non-zero id edits the stored connection and syncs its conditions; a zero id builds a new
     * connection with all its conditions.
     */
    private void updateConnections(Applet applet, RecipeEntity recipeEntity, List<RecipeActionEntity> recipeActionEntities, Map<Long, ConnectionEntity> connectionEntityMap) throws Exception {
            for (Connection connection : applet.getConnections()) {
                boolean isTrigger = recipeEntity.getTriggerCardCode().equals(connection.getFrom());
                long from = createAppletService.getFromId(recipeEntity, recipeActionEntities, connection);
                long to = createAppletService.getToId(recipeActionEntities, connection);
                // A zero on either side aborts. The from side is checked first, so when both are
                // zero only the from code is named. Example: from "A1" resolved, to "X9"
                // unresolved gives "Connection model is not valid!, to not found: X9".
                if(from==0||to==0){
                    String blame="";
                    if(from==0) blame="from not found: "+ connection.getFrom();
                    else blame="to not found: "+connection.getTo();
                    throw new Exception("Connection model is not valid!, " + blame);
                }
                // The map holds this recipe's connections as loaded at the start; an id that is
                // not among them yields null here and fails on the first setter with a
                // NullPointerException, rolling back.
                if (connection.getId() != 0) {

//                  update
                    ConnectionEntity connectionEntity = connectionEntityMap.get(connection.getId());

                    connectionEntity.setFromService(from);
                    connectionEntity.setToService(to);
                    connectionEntity.setTrigger(isTrigger);
                    // Conditions are synced only after the connection itself is saved, deleting
                    // missing ones first so the update pass works on survivors only.
                    connectionRepository.save(connectionEntity);
//                    delete missing conditions
                    List<ConditionEntity> conditionEntities = conditionRepository.findAllByConnection(connectionEntity);
                    deleteConditionEntities(connection, conditionEntities);

//                    update conditionEntities
                    updateConditionEntities(connection, connectionEntity, conditionEntities);


                } else {
//                  create
                    ConnectionEntity connectionEntity = createAppletService.createConnectionEntity(recipeEntity, from, to, isTrigger);
                    // Every condition of a new connection is new, so nothing is matched against
                    // stored rows; one entity is built per applet condition, whatever id it
                    // carries.
                    List<ConditionEntity> newConditionEntities = createConditionEntities(connection, connectionEntity);
                    if (newConditionEntities.size() > 0)
                        conditionRepository.saveAll(newConditionEntities);
                    connectionRepository.save(connectionEntity);

                }
            }


    }

    /**
     * Builds one condition entity per applet condition, in the applet's order, each bound to the
     * given connection. An empty condition list yields an empty list, and the caller then skips
     * the save.
     */
    private List<ConditionEntity> createConditionEntities(Connection connection, ConnectionEntity connectionEntity) {
        List<ConditionEntity> newConditionEntities = new ArrayList<>();
        for (Condition condition : connection.getConditions()) {
            ConditionEntity conditionEntity = createAppletService.createConditionEntity(connectionEntity, condition);
            newConditionEntities.add(conditionEntity);
        }
        return newConditionEntities;
    }

    /**
     * A non-zero id must match a surviving condition of this connection, otherwise "connection is
     * corrupted!" aborts the update. The list holds only this connection's rows, so a condition id
     * belonging to another connection fails the same way. Zero ids create new conditions.
     */
    private void updateConditionEntities(Connection connection, ConnectionEntity connectionEntity, List<ConditionEntity> conditionEntities) throws Exception {

        List<ConditionEntity> newConditionEntities = new ArrayList<>();
        for (Condition condition : connection.getConditions()) {
//            update
            if (condition.getId() != 0) {

                Optional<ConditionEntity> conditionEntityOptional = conditionEntities.stream().filter(s -> s.getId() == condition.getId()).findFirst();
                if (!conditionEntityOptional.isPresent())
                    throw new Exception("connection is corrupted!");
                ConditionEntity conditionEntity = conditionEntityOptional.get();
                conditionEntity.setType(condition.getType());
                conditionEntity.setLeftValue(condition.getLeftVal());
                conditionEntity.setRightValue(condition.getRightVal());
            }
//          create
            else {
                ConditionEntity conditionEntity = createAppletService.createConditionEntity(connectionEntity, condition);
                newConditionEntities.add(conditionEntity);

            }
        }
        if (newConditionEntities.size() > 0)
            conditionRepository.saveAll(newConditionEntities);
        // Writes back the surviving conditions edited above, after any new ones.
        conditionRepository.saveAll(conditionEntities);
    }

    /**
     * Deletes stored conditions of this connection whose id the applet no longer lists and prunes
     * them from the caller's list; an empty condition list deletes all of them.
     */
    private void deleteConditionEntities(Connection connection, List<ConditionEntity> conditionEntities) {
        List<Long> conditionIds = connection.getConditions().stream().map(Condition::getId).collect(Collectors.toList());
        List<ConditionEntity> shouldDeleteConditions = conditionEntities.stream().filter(s -> !conditionIds.contains(s.getId())).collect(Collectors.toList());
        conditionRepository.deleteAll(shouldDeleteConditions);
        conditionEntities.removeAll(shouldDeleteConditions);
    }

    /**
     * Zero ids mark new connections and are dropped before comparing. Example: stored [4, 7] and
     * applet ids [4, 0] delete 7 only. deleteAll runs only when at least one stored connection is
     * missing.
     */
    private void deleteMissingConnections(Applet applet, List<ConnectionEntity> connectionEntities) {
        List<Long> connectionIds = applet.getConnections().stream().filter(s -> s.getId() != 0).map(Connection::getId).collect(Collectors.toList());
        List<ConnectionEntity> shouldDeleteConnections = connectionEntities.stream().filter(s -> !connectionIds.contains(s.getId())).collect(Collectors.toList());
        if (shouldDeleteConnections.size() > 0) {
            connectionRepository.deleteAll(shouldDeleteConnections);
            connectionEntities.removeAll(shouldDeleteConnections);
        }

    }

    /**
     * Existing actions (non-zero id) get a new title, synced inputs, synced dynamic fields when
     * flagged, and synced variables. New actions are built from their service and saved with their
     * input fields, optional dynamic-field mappings and variables.
     */
    private void updateAppletActions(Applet applet, RecipeEntity recipeEntity, Map<Long, RecipeActionEntity> recipeActionEntityMap) throws Exception {
        List<Long> usedServiceIds = applet.getAppletActions().stream().map(AppletAction::getServiceId).collect(Collectors.toList());

        for (AppletAction appletAction : applet.getAppletActions()) {

            if (appletAction.getId() != 0) {
                // The map was loaded before missing actions were deleted; an id that is not among
                // this recipe's actions yields null and a NullPointerException on the next line.
                RecipeActionEntity recipeActionEntity = recipeActionEntityMap.get(appletAction.getId());
                recipeActionEntity.setTitle(appletAction.getTitle());
                updateRecipeActionInputs(appletAction, recipeActionEntity);
                // Dynamic fields are synced only for actions whose flag contains the DynamicInput
                // or SubflowCall value; for any other action its stored dynamic fields are left as
                // they are.
                if (appletAction.getFlag() != null && (appletAction.getFlag().contains(ServiceFlags.DynamicInput.value) || appletAction.getFlag().contains(ServiceFlags.SubflowCall.value))) {
                    updateActionDynamicFields(appletAction, recipeActionEntity);
                }
                updateVariables(appletAction, recipeActionEntity);
            } else {
//                create
                RecipeActionEntity recipeActionEntity = createAppletService.createRecipeActionEntity(coreServiceRepository.findById(appletAction.getServiceId()).get(), recipeEntity, appletAction);
                List<RecipeActionFieldEntity> recipeActionFieldEntities = createAppletService.createRecipeActionFieldEntities(appletAction, recipeActionEntity);
                // The action is saved before its fields and mappings, so the rows that refer to it
                // are written after the action exists.
                recipeActionRepository.save(recipeActionEntity);
                recipeActionFieldRepository.saveAll(recipeActionFieldEntities);
                if (appletAction.getFlag() != null && (appletAction.getFlag().contains(ServiceFlags.DynamicInput.value) || appletAction.getFlag().contains(ServiceFlags.SubflowCall.value))) {
                    List<DynamicFieldMappingEntity> dynamicFieldMappingEntities = createAppletService.createActionDynamicFields(appletAction, recipeActionEntity);
                    dynamicFieldMappingRepository.saveAll(dynamicFieldMappingEntities);
                }
                createNewVariables(appletAction, recipeActionEntity);


            }
        }
    }

    /**
     * CreateAppletService fills the three lists in place. They are saved in the order variables,
     * values, conditions, so each level is written after the level it refers to.
     */
    private void createNewVariables(AppletAction appletAction, RecipeActionEntity recipeActionEntity) {
        List<VariableEntity> newVariableEntities = new ArrayList<>();
        List<VariableConditionEntity> newVariableConditionEntities = new ArrayList<>();
        List<VariableValueEntity> newVariableValueEntities = new ArrayList<>();
        createAppletService.createVariables(newVariableEntities, newVariableValueEntities, newVariableConditionEntities, appletAction, recipeActionEntity);

        variableRepository.saveAll(newVariableEntities);
        variableValueRepository.saveAll(newVariableValueEntities);
        variableConditionRepository.saveAll(newVariableConditionEntities);
    }

    /**
     * Loads the action's stored variables, deletes those the applet dropped, then edits or creates
     * variables, values and conditions. New entities at every level go into the three shared lists
     * and are saved here in dependency order. A null variable list changes nothing, and the
     * saveAll calls receive empty lists.
     */
    private void updateVariables(AppletAction appletAction, RecipeActionEntity recipeActionEntity) {
        List<VariableEntity> newVariableEntities = new ArrayList<>();
        List<VariableConditionEntity> newVariableConditionEntities = new ArrayList<>();
        List<VariableValueEntity> newVariableValueEntities = new ArrayList<>();

        List<VariableEntity> variableEntities = variableRepository.findAllByRecipeAction(recipeActionEntity);
//        delete missing variables
        deleteMissingVariables(appletAction, variableEntities);
//        update or create variables


        if (appletAction.getVariable() != null) {
            updateVariableEntities(appletAction, recipeActionEntity, newVariableEntities, newVariableConditionEntities, newVariableValueEntities, variableEntities);
        }


        variableRepository.saveAll(newVariableEntities);
        variableValueRepository.saveAll(newVariableValueEntities);
//            save new variable conditions

        variableConditionRepository.saveAll(newVariableConditionEntities);

    }

    /**
     * An id that matches no stored variable of this action is skipped silently, unlike filters and
     * connection conditions, which abort. A zero id wraps the single variable in a throwaway
     * AppletAction so createVariables builds it, with its values and conditions, into the shared
     * lists.
     */
    private void updateVariableEntities(AppletAction appletAction, RecipeActionEntity recipeActionEntity, List<VariableEntity> newVariableEntities, List<VariableConditionEntity> newVariableConditionEntities, List<VariableValueEntity> newVariableValueEntities, List<VariableEntity> variableEntities) {
        for (Variable variable : appletAction.getVariable()) {
//            update
            if (variable.getId() != 0) {
                // getId() returns a boxed Long; longValue() compares by value, where == on two
                // boxed values would compare references.
                Optional<VariableEntity> variableEntityOptional = variableEntities.stream().filter(s -> s.getId().longValue() == variable.getId()).findFirst();
                if (!variableEntityOptional.isPresent()) {
                    continue;
                }

                VariableEntity variableEntity = variableEntityOptional.get();
                variableEntity.setName(variable.getName());
                // Values are loaded per variable, so the deletion and matching below are scoped to
                // this variable only.
                List<VariableValueEntity> variableValueEntities = variableValueRepository.findAllByVariable(variableEntity);
//                delete missing variable values
                deleteMissingVariableValues(variable, variableValueEntities);
//                update or create variable values
                if(variable.getVariableValues()!=null) {
                    updateVariableValueEntities(newVariableConditionEntities, newVariableValueEntities, variable, variableEntity, variableValueEntities);
                }
            } else {

//              create
                createAppletService.createVariables(newVariableEntities, newVariableValueEntities, newVariableConditionEntities, new AppletAction().setVariable(List.of(variable)), recipeActionEntity);

            }
        }
        // Writes back the surviving variables renamed above; new ones wait in the caller's list.
        variableRepository.saveAll(variableEntities);
    }

    /**
     * Deletes this action's stored variables whose id is not in the applet and prunes them from
     * the caller's list. A null variable list deletes nothing.
     */
    private void deleteMissingVariables(AppletAction appletAction, List<VariableEntity> variableEntities) {
        // An empty variable list differs from null: it deletes every stored variable of the
        // action.
        if (appletAction.getVariable() == null) return;
        List<Long> variableIds = appletAction.getVariable().stream().map(Variable::getId).collect(Collectors.toList());
        List<VariableEntity> shouldDeleteVariables = variableEntities.stream().filter(s -> !variableIds.contains(s.getId())).collect(Collectors.toList());
        variableRepository.deleteAll(shouldDeleteVariables);
        variableEntities.removeAll(shouldDeleteVariables);
    }

    /**
     * For each applet value, a non-zero id is matched against this variable's stored values
     * (unknown ids are skipped), gets its new value and has its conditions synced. A zero id
     * creates a value whose conditions are built against an empty stored list. New values and
     * conditions go to the caller's lists rather than being saved here.
     */
    private void updateVariableValueEntities(List<VariableConditionEntity> newVariableConditionEntities, List<VariableValueEntity> newVariableValueEntities, Variable variable, VariableEntity variableEntity, List<VariableValueEntity> variableValueEntities) {
        for (VariableValue variableValue : variable.getVariableValues()) {
//            update
            if (variableValue.getId() != 0) {
                // equals on the boxed stored id compares by value once the applet id is boxed,
                // avoiding a reference comparison.
                Optional<VariableValueEntity> variableValueEntityOptional = variableValueEntities.stream().filter(s -> s.getId().equals(variableValue.getId())).findFirst();
                if (!variableValueEntityOptional.isPresent()) {
                    continue;
                }
                VariableValueEntity variableValueEntity = variableValueEntityOptional.get();
                variableValueEntity.setValue(variableValue.getValue());
//                delete missing variable conditions
                List<VariableConditionEntity> variableConditionEntities = variableConditionRepository.findAllByVariableValue(variableValueEntity);

                deleteMissingVariableConditions(variableValue, variableConditionEntities);
//                update or create variable conditions
                if(variableValue.getConditions()!=null) {
                    updateVariableConditions(newVariableConditionEntities, variableValue, variableValueEntity, variableConditionEntities);
                }
            } else {

//              create
                VariableValueEntity variableValueEntity = createAppletService.createVariableValueEntity(variableEntity, variableValue);
                newVariableValueEntities.add(variableValueEntity);
                if (variableValue.getConditions() != null)
                    updateVariableConditions(newVariableConditionEntities, variableValue, variableValueEntity, new ArrayList<>());
            }
        }
        // Saves the surviving, edited values of this variable; values created above are saved by
        // updateVariables.
        variableValueRepository.saveAll(variableValueEntities);
    }

    /**
     * Deletes stored values of this variable whose id is absent from the applet's value list and
     * prunes them from the caller's list. A null value list deletes nothing.
     */
    private void deleteMissingVariableValues(Variable variable, List<VariableValueEntity> variableValueEntities) {
        if (variable.getVariableValues() == null) return;
        List<Long> variableValueIds = variable.getVariableValues().stream().map(VariableValue::getId).collect(Collectors.toList());
        List<VariableValueEntity> shouldDeleteVariableValueEntities = variableValueEntities.stream().filter(s -> !variableValueIds.contains(s.getId())).collect(Collectors.toList());
        variableValueRepository.deleteAll(shouldDeleteVariableValueEntities);
        variableValueEntities.removeAll(shouldDeleteVariableValueEntities);
    }

    /**
     * New conditions may refer to a value that is itself new and not yet saved. Adding them to the
     * caller's list lets updateVariables save values before conditions. Matched conditions get all
     * three attributes overwritten; non-zero ids with no match are skipped.
     */
    private void updateVariableConditions(List<VariableConditionEntity> newVariableConditionEntities, VariableValue variableValue, VariableValueEntity variableValueEntity, List<VariableConditionEntity> variableConditionEntities) {
        for (VariableCondition condition : variableValue.getConditions()) {
//            update
            if (condition.getId() != 0) {
                Optional<VariableConditionEntity> variableConditionEntityOptional = variableConditionEntities.stream().filter(s -> s.getId().longValue() == condition.getId()).findFirst();
                if (!variableConditionEntityOptional.isPresent()) continue;
                VariableConditionEntity variableConditionEntity = variableConditionEntityOptional.get();

                variableConditionEntity.setRightVal(condition.getRightVal());
                variableConditionEntity.setLeftVal(condition.getLeftVal());
                variableConditionEntity.setConditionType(condition.getType());
            } else {

//              create
                newVariableConditionEntities.add(createAppletService.createVariableConditionEntity(variableValueEntity, condition));
            }
        }
        // Only stored conditions that survived deletion are written here.
        variableConditionRepository.saveAll(variableConditionEntities);
    }

    /**
     * Deletes stored conditions of this value whose id is absent from the applet and prunes them
     * from the caller's list. A null condition list deletes nothing.
     */
    private void deleteMissingVariableConditions(VariableValue variableValue, List<VariableConditionEntity> variableConditionEntities) {
        if (variableValue.getConditions() == null) return;
        List<Long> conditionIds = variableValue.getConditions().stream().map(VariableCondition::getId).collect(Collectors.toList());
        List<VariableConditionEntity> shouldDeleteConditions = variableConditionEntities.stream().filter(s -> !conditionIds.contains(s.getId())).collect(Collectors.toList());
        variableConditionRepository.deleteAll(shouldDeleteConditions);
        variableConditionEntities.removeAll(shouldDeleteConditions);
    }

    /**
     * Loads the action's dynamic fields by its id and deletes those the applet dropped. Positive
     * ids must match a survivor, otherwise "action dynamic field not found!" aborts the update.
     * Other entries become new fields, each saved first and then linked to the action and its own
     * service through an INPUT mapping with no recipe.
     */
    private void updateActionDynamicFields(AppletAction appletAction, RecipeActionEntity recipeActionEntity) throws Exception {
        List<DynamicFieldEntity> dynamicFieldEntities = dynamicFieldRepository.findAllByRecipeActionId(recipeActionEntity.getId());
        //        delete missing dynamic fields
        deleteMissingActionDynamicFields(appletAction, dynamicFieldEntities);
        List<DynamicFieldMappingEntity> newDynamicFieldMappingEntities = new ArrayList<>();
        for (DynamicField dynamicField : appletAction.getActionDynamicFields()) {
            if (dynamicField.getId() > 0) {

//                update
                Optional<DynamicFieldEntity> dynamicFieldEntityOptional = dynamicFieldEntities.stream().filter(s -> s.getId() == dynamicField.getId()).findFirst();
                if (!dynamicFieldEntityOptional.isPresent())
                    throw new Exception("action dynamic field not found!");
                DynamicFieldEntity dynamicFieldEntity = dynamicFieldEntityOptional.get();
                dynamicFieldEntity.setName(dynamicField.getName());
                dynamicFieldEntity.setTitle(dynamicField.getTitle());
                dynamicFieldEntity.setValueType(dynamicField.getValueType());
                dynamicFieldEntity.setValue(dynamicField.getValue());
                dynamicFieldEntity.setSchema(dynamicField.getSchema());
            } else {
//                create
                DynamicFieldEntity dynamicFieldEntity = createAppletService.createDynamicFieldEntity(dynamicField.getName(), dynamicField.getTitle(), dynamicField.getValueType(), dynamicField.getValue(), dynamicField.getSchema());
                dynamicFieldEntity = dynamicFieldRepository.save(dynamicFieldEntity);
                // The service is reloaded by the id of the service the action already refers to,
                // so the mapping targets the action's own service.
                CoreServiceEntity coreActionServiceEntity = coreServiceRepository.findById(recipeActionEntity.getAction().getId()).get();
                DynamicFieldMappingEntity dynamicFieldMappingEntity = createAppletService.createDynamicFieldMapping(null, recipeActionEntity, dynamicFieldEntity, coreActionServiceEntity, DynamicFieldType.INPUT);
                newDynamicFieldMappingEntities.add(dynamicFieldMappingEntity);
            }
        }
        if (newDynamicFieldMappingEntities.size() > 0)
            dynamicFieldMappingRepository.saveAll(newDynamicFieldMappingEntities);
        dynamicFieldRepository.saveAll(dynamicFieldEntities);
    }

    /**
     * Deletes stored dynamic fields of the action whose id the applet no longer lists and prunes
     * them from the caller's list; an empty list deletes them all.
     */
    private void deleteMissingActionDynamicFields(AppletAction appletAction, List<DynamicFieldEntity> dynamicFieldEntities) {
        List<Long> dynamicFieldIds = appletAction.getActionDynamicFields().stream().map(DynamicField::getId).collect(Collectors.toList());
        List<DynamicFieldEntity> shouldDeleteActionDynamicFields = dynamicFieldEntities.stream().filter(s -> !dynamicFieldIds.contains(s.getId())).collect(Collectors.toList());
        dynamicFieldRepository.deleteAll(shouldDeleteActionDynamicFields);
        dynamicFieldEntities.removeAll(shouldDeleteActionDynamicFields);
    }

    /**
     * Loads the action's stored inputs, deletes those the applet dropped, then indexes the
     * survivors by id. Non-zero ids update the matching input's value; zero ids create a new
     * input.
     */
    private void updateRecipeActionInputs(AppletAction appletAction, RecipeActionEntity recipeActionEntity) {
        List<RecipeActionFieldEntity> recipeActionFieldEntities = recipeActionFieldRepository.getAllByRecipeActionId(recipeActionEntity.getId());
        System.out.println(123);
//        delete missing inputs
        deleteMissingRecipeActionInputs(appletAction, recipeActionFieldEntities);
        // Built after deletion, so only surviving inputs can be found. A non-zero input id that is
        // not among them yields null and a NullPointerException below.
        Map<Long, RecipeActionFieldEntity> recipeActionFieldMap = recipeActionFieldEntities.stream().collect(Collectors.toMap(RecipeActionFieldEntity::getId, s -> s));

        List<RecipeActionFieldEntity> newRecipeActionFieldEntities = new ArrayList<>();
        for (AppletInput appletInput : appletAction.getAppletInputs()) {
//            update existing inputs
            if (appletInput.getId() != 0) {
                RecipeActionFieldEntity recipeActionFieldEntity = recipeActionFieldMap.get(appletInput.getId());
                recipeActionFieldEntity.setValue(appletInput.getValue());
            }
//            create new inputs
            else {
                RecipeActionFieldEntity recipeActionFieldEntity = new RecipeActionFieldEntity();
                // inputId names the action-field definition the new input fills, while getId is
                // the stored input row; an unknown inputId raises NoSuchElementException.
                recipeActionFieldEntity.setActionField(actionFieldRepository.findById(appletInput.getInputId()).get());
                recipeActionFieldEntity.setValue(appletInput.getValue());
                recipeActionFieldEntity.setRecipeAction(recipeActionEntity);
                newRecipeActionFieldEntities.add(recipeActionFieldEntity);
            }


        }

        // New inputs are saved first, then the surviving edited ones.
        recipeActionFieldRepository.saveAll(newRecipeActionFieldEntities);
        recipeActionFieldRepository.saveAll(recipeActionFieldEntities);
    }

    /**
     * Deletes this action's stored inputs whose id is absent from the applet and prunes them from
     * the caller's list.
     */
    private void deleteMissingRecipeActionInputs(AppletAction appletAction, List<RecipeActionFieldEntity> recipeActionFieldEntities) {
        List<Long> appletInputIds = appletAction.getAppletInputs().stream().map(AppletInput::getId).collect(Collectors.toList());
        List<RecipeActionFieldEntity> shouldDeleteRecipeActionFields = recipeActionFieldEntities.stream().filter(s -> !appletInputIds.contains(s.getId())).collect(Collectors.toList());
        recipeActionFieldRepository.deleteAll(shouldDeleteRecipeActionFields);
        recipeActionFieldEntities.removeAll(shouldDeleteRecipeActionFields);
    }

    /**
     * Deletes stored actions whose id the applet no longer lists. It does not prune the caller's
     * list; updateApplet reloads actions before resolving connection endpoints, so deleted actions
     * are not in the list those lookups receive. Example: stored [3, 8] and applet ids [3, 0]
     * delete 8.
     */
    private void deleteMissingAppletActions(Applet applet, List<RecipeActionEntity> recipeActionEntities) {
        List<Long> appletActionIds = applet.getAppletActions().stream().map(AppletAction::getId).collect(Collectors.toList());
        List<RecipeActionEntity> shouldDeleteRecipeActions = recipeActionEntities.stream().filter(s -> !appletActionIds.contains(s.getId())).collect(Collectors.toList());
        recipeActionRepository.deleteAll(shouldDeleteRecipeActions);

    }
}
