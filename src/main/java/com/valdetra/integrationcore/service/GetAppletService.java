/*
 * Builds read-only Applet views of stored recipes, either every recipe of one user id or a single
 * recipe by id. For each recipe it loads the recipe actions once and builds the action DTOs with
 * their inputs, dynamic fields, sub-flow outputs and variables. It then fills the trigger filters
 * and trigger dynamic fields, and finally the connections, which turn stored action ids into
 * action card codes through a map built from that same action list. Each nested child collection
 * is fetched with its own repository query, so one applet costs one query per action, variable,
 * variable value and connection. The fill methods append to lists already present on the DTOs, so
 * those lists are set to empty lists before the fill calls.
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
import com.valdetra.integrationcore.dto.enums.BasicServiceNames;
import com.valdetra.integrationcore.dto.enums.DynamicFieldType;
import com.valdetra.integrationcore.dto.enums.ServiceFlags;
import com.valdetra.integrationcore.entity.ConditionEntity;
import com.valdetra.integrationcore.entity.ConnectionEntity;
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
public class GetAppletService {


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
    private DynamicFieldMappingRepository dynamicFieldMappingRepository;

    @Autowired
    private DynamicFieldRepository dynamicFieldRepository;

    @Autowired
    private VariableRepository variableRepository;

    @Autowired
    private VariableValueRepository variableValueRepository;

    @Autowired
    private VariableConditionRepository variableConditionRepository;

    /**
     * Returns one Applet per recipe owned by publisherId, in ascending recipe id order, or an
     * empty list when there are none. This listing form leaves diagram, trigger channel id and
     * title, and the active flag unset, unlike getApplet; the whole read runs in one transaction.
     */
    @Transactional
    public List<Applet> getAppletList(long publisherId) throws Exception {


        List<Applet> applets = new ArrayList<>();
        List<RecipeEntity> recipeEntities = recipeRepository.findAllByUserIdOrderByIdAsc(publisherId);

        for (RecipeEntity recipeEntity : recipeEntities) {

            List<RecipeActionEntity> recipeActionEntities = recipeActionRepository.findAllByRecipe(recipeEntity);
            // Maps action id to action card code for fillConnections. Collectors.toMap rejects
            // null values, so an action whose card code is null makes this line throw
            // NullPointerException.
            Map<Long, String> recipeActionCardCodeByIdMap = recipeActionEntities.stream().collect(Collectors.toMap(RecipeActionEntity::getId, RecipeActionEntity::getActionCardCode));

            List<AppletAction> appletActions = createAppletActions(recipeEntity, recipeActionEntities);
            Applet applet = new Applet();
            applet.setId(recipeEntity.getId());
            applet.setTitle(recipeEntity.getName());
            applet.setImageUrl(recipeEntity.getImageUrl());
            applet.setTriggerServiceId(recipeEntity.getTrigger().getId());
            applet.setTriggerCardCode(recipeEntity.getTriggerCardCode());
            applet.setTriggerFlag(recipeEntity.getTrigger().getFlag());
            applet.setValidFrom(recipeEntity.getActivateDate());
            applet.setValidTo(recipeEntity.getExpirationDate());
            applet.setAppletActions(appletActions);
            // Both lists must exist before fillAppletFilters and fillConnections, because those
            // methods only add to them.
            applet.setAppletFilters(new ArrayList<>());
            applet.setConnections(new ArrayList<>());
            // fillConnections reads applet.getTriggerCardCode(), so the trigger card code has to
            // be set above before this call.
            fillAppletFilters(recipeEntity, applet);
            fillConnections(recipeEntity, recipeActionCardCodeByIdMap, applet);
            applets.add(applet);
        }

        return applets;
    }


    /**
     * Unlike getAppletList, an unknown id yields null rather than an exception, and the result
     * also carries diagram, trigger channel data and the active flag.
     */
    @Transactional
    public Applet getApplet(long coreRecipeId) throws Exception {

        Optional<RecipeEntity> recipeEntityOptional = recipeRepository.findById(coreRecipeId);
        if (!recipeEntityOptional.isPresent()) {
            return null;
        }
        RecipeEntity recipeEntity = recipeEntityOptional.get();

        List<RecipeActionEntity> recipeActionEntities = recipeActionRepository.findAllByRecipe(recipeEntity);
        Map<Long, String> recipeActionCardCodeByIdMap = recipeActionEntities.stream().collect(Collectors.toMap(RecipeActionEntity::getId, RecipeActionEntity::getActionCardCode));

        List<AppletAction> appletActions = createAppletActions(recipeEntity, recipeActionEntities);
        Applet applet = new Applet();
        applet.setId(recipeEntity.getId());
        applet.setDiagram(recipeEntity.getDiagram());
        applet.setImageUrl(recipeEntity.getImageUrl());
        // The channel id is copied only when present, so a recipe without one leaves the Applet's
        // own default in place.
        if (recipeEntity.getTriggerChannelId() != null) {
            applet.setTriggerChannelId(recipeEntity.getTriggerChannelId());
        }
        applet.setTriggerTitle(recipeEntity.getTriggerChannelTitle());
        applet.setTitle(recipeEntity.getName());
        applet.setTriggerServiceId(recipeEntity.getTrigger().getId());
        applet.setTriggerCardCode(recipeEntity.getTriggerCardCode());
        applet.setTriggerFlag(recipeEntity.getTrigger().getFlag());
        applet.setValidFrom(recipeEntity.getActivateDate());
        applet.setValidTo(recipeEntity.getExpirationDate());
        applet.setAppletActions(appletActions);
        applet.setAppletFilters(new ArrayList<>());
        applet.setConnections(new ArrayList<>());
        applet.setActive(recipeEntity.isActive());
        fillAppletFilters(recipeEntity, applet);
        fillConnections(recipeEntity, recipeActionCardCodeByIdMap, applet);
        return applet;
    }

    /**
     * Builds one Connection per stored connection of the recipe, together with its conditions.
     * When the connection starts at the trigger, the source is the trigger card code. Otherwise
     * fromService is read as a recipe action id and translated through the map. An id that is not
     * among this recipe's actions gives null from Map.get, so from or to can end up null.
     */
    private void fillConnections(RecipeEntity recipeEntity, Map<Long, String> recipeActionCardCodeByIdMap, Applet applet) {
        List<ConnectionEntity> connectionEntities = connectionRepository.findAllByRecipe(recipeEntity);
        for (ConnectionEntity connectionEntity : connectionEntities) {
            // Both initial values are overwritten on every path below.
            String from = "";
            String to = "";
            if (connectionEntity.isTrigger()) {
                from = applet.getTriggerCardCode();
            } else {
                from = recipeActionCardCodeByIdMap.get(connectionEntity.getFromService());
            }
            // The target is always resolved as an action, so in this mapping a connection never
            // points back at the trigger.
            to = recipeActionCardCodeByIdMap.get(connectionEntity.getToService());
            Connection connection = new Connection();
            connection.setId(connectionEntity.getId());
            connection.setFrom(from);
            connection.setTo(to);
            connection.setConditions(new ArrayList<>());
            // One query per connection. Conditions keep the order the repository returns.
            List<ConditionEntity> conditionEntities = conditionRepository.findAllByConnection(connectionEntity);
            for (ConditionEntity conditionEntity : conditionEntities) {
                Condition condition = new Condition();
                condition.setId(conditionEntity.getId());
                condition.setLeftVal(conditionEntity.getLeftValue());
                condition.setRightVal(conditionEntity.getRightValue());
                condition.setType(conditionEntity.getType());
                connection.getConditions().add(condition);
            }
            applet.getConnections().add(connection);
        }
    }

    /**
     * Creates one AppletFilter per recipe trigger field. The filter's id is the recipe trigger
     * field id, while filterId is the id of the trigger field definition it refers to. The stored
     * value comes from the recipe row, and the name, title, type and similar fields come from the
     * definition. Trigger dynamic fields are filled last.
     */
    private void fillAppletFilters(RecipeEntity recipeEntity, Applet applet) {
        List<RecipeTriggerFieldEntity> recipeTriggerFieldEntities = recipeTriggerFieldRepository.findAllByRecipe(recipeEntity);
        for (RecipeTriggerFieldEntity recipeTriggerField : recipeTriggerFieldEntities) {
            AppletFilter filter = new AppletFilter();

            filter.setId(recipeTriggerField.getId());
            filter.setName(recipeTriggerField.getTriggerField().getName());
            filter.setTitle(recipeTriggerField.getTriggerField().getTitle());
            filter.setDescription(recipeTriggerField.getTriggerField().getDescription());
            filter.setFilterId(recipeTriggerField.getTriggerField().getId());
            filter.setInputType(recipeTriggerField.getTriggerField().getInputType());
            filter.setType(recipeTriggerField.getTriggerField().getType());
            filter.setValue(recipeTriggerField.getValue());
            applet.getAppletFilters().add(filter);
        }
        fillTriggerDynamicFields(recipeEntity, applet);
    }

    /**
     * Replaces the trigger dynamic field list with a fresh one, then adds a DTO for each dynamic
     * field mapping of this recipe whose type is OUTPUT.
     */
    private void fillTriggerDynamicFields(RecipeEntity recipeEntity, Applet applet) {

        applet.setTriggerDynamicField(new ArrayList<>());

        List<DynamicFieldMappingEntity> dynamicFieldMappingEntities = dynamicFieldMappingRepository.findAllByRecipeAndType(recipeEntity, DynamicFieldType.OUTPUT.value);

        for (DynamicFieldMappingEntity dynamicFieldMappingEntity : dynamicFieldMappingEntities) {
            DynamicField dynamicField = createDynamicFieldDto(dynamicFieldMappingEntity);
            applet.getTriggerDynamicField().add(dynamicField);
        }

    }

    /**
     * Builds one AppletAction per recipe action, in the order given by the repository, each
     * holding its inputs, dynamic fields, optional sub-flow outputs and variables.
     */
    private List<AppletAction> createAppletActions(RecipeEntity recipeEntity, List<RecipeActionEntity> recipeActionEntities) {
        List<AppletAction> appletActions = new ArrayList<>();
        for (RecipeActionEntity recipeActionEntity : recipeActionEntities) {

            AppletAction appletAction = new AppletAction();
            appletAction.setId(recipeActionEntity.getId());
            appletAction.setTitle(recipeActionEntity.getTitle());
            appletAction.setServiceId(recipeActionEntity.getAction().getId());
            appletAction.setActionCardCode(recipeActionEntity.getActionCardCode());
            appletAction.setAppletId(recipeEntity.getId());
            appletAction.setFlag(recipeActionEntity.getAction().getFlag());
            appletAction.setAppletInputs(new ArrayList<>());
            appletAction.setActionDynamicFields(new ArrayList<>());
            appletAction.setActionDynamicOutputs(new ArrayList<>());
            // Inputs are filled first because fillActionDynamicOutputs below looks up the sub-flow
            // id among them.
            fillRecipeActionInputs(recipeActionEntity, appletAction);

            fillActionDynamicFields(recipeActionEntity, appletAction);
            // This is a substring test on the flag string, so any flag value containing the
            // SubflowCall value qualifies. A null flag skips the sub-flow outputs entirely, which
            // leaves that list empty.
            if (appletAction.getFlag() != null && appletAction.getFlag().contains(ServiceFlags.SubflowCall.value)) {
                fillActionDynamicOutputs(appletAction);
            }
            appletAction.setVariable(fillVariables(recipeActionEntity));
            appletActions.add(appletAction);
        }
        return appletActions;
    }

    /**
     * Builds a three-level tree: the variables of the action, the values of each variable, and the
     * conditions of each value. Each level is fetched with its own query, and every list keeps
     * repository order.
     */
    private List<Variable> fillVariables(RecipeActionEntity recipeActionEntity) {
        List<VariableEntity> variableEntities = variableRepository.findAllByRecipeAction(recipeActionEntity);
        List<Variable> variables = new ArrayList<>();
        for (VariableEntity variableEntity : variableEntities) {
            Variable variable = new Variable();
            variable.setId(variableEntity.getId());
            variable.setName(variableEntity.getName());
            variable.setVariableValues(new ArrayList<>());
            List<VariableValueEntity> variableValueEntities = variableValueRepository.findAllByVariable(variableEntity);
            for (VariableValueEntity variableValueEntity : variableValueEntities) {
                VariableValue variableValue = new VariableValue();
                variableValue.setId(variableValueEntity.getId());
                variableValue.setValue(variableValueEntity.getValue());
                variableValue.setConditions(new ArrayList<>());
                List<VariableConditionEntity> variableConditionEntities = variableConditionRepository.findAllByVariableValue(variableValueEntity);
                for (VariableConditionEntity variableConditionEntity : variableConditionEntities) {
                    VariableCondition variableCondition = new VariableCondition();
                    variableCondition.setId(variableConditionEntity.getId());
                    variableCondition.setType(variableConditionEntity.getConditionType());
                    variableCondition.setLeftVal(variableConditionEntity.getLeftVal());
                    variableCondition.setRightVal(variableConditionEntity.getRightVal());
                    variableValue.getConditions().add(variableCondition);
                }
                variable.getVariableValues().add(variableValue);
            }
            variables.add(variable);
        }
        return variables;
    }

    /**
     * Unlike the trigger side, all mappings of the action are taken here, with no type filter.
     */
    private void fillActionDynamicFields(RecipeActionEntity recipeActionEntity, AppletAction appletAction) {

        List<DynamicFieldMappingEntity> dynamicFieldMappingEntities = dynamicFieldMappingRepository.findAllByRecipeAction(recipeActionEntity);

        for (DynamicFieldMappingEntity dynamicFieldMappingEntity : dynamicFieldMappingEntities) {
            DynamicField dynamicField = createDynamicFieldDto(dynamicFieldMappingEntity);
            appletAction.getActionDynamicFields().add(dynamicField);
        }

    }

    private void fillActionDynamicOutputs(AppletAction appletAction) {
        // The sub-flow to call is taken from the action's "sdp_subFlowId" input value
        Optional<AppletInput> subFlowIdFieldOptional = appletAction.getAppletInputs().stream().filter(s -> s.getName().equals(BasicServiceNames.SUB_FLOW_FIELED_NAME)).findFirst();
        // Only the first matching input counts. An input with a null name makes the equals call
        // throw NullPointerException.
        if (subFlowIdFieldOptional.isPresent()) {
            String subFlowId = subFlowIdFieldOptional.get().getValue();
            // A null or empty value adds nothing. Any other value must parse as a long: for
            // example, "42" queries the ingredients of sub-flow 42, while "4a" throws
            // NumberFormatException.
            if (subFlowId != null && !subFlowId.equals("")) {
                List<DynamicFieldEntity> dynamicFieldEntities = dynamicFieldRepository.subFlowIngredients(Long.parseLong(subFlowId));
                for (DynamicFieldEntity dynamicFieldEntity : dynamicFieldEntities) {
                    DynamicField dynamicFieldOutput = createDynamicFieldOutputDto(dynamicFieldEntity);
                    appletAction.getActionDynamicOutputs().add(dynamicFieldOutput);
                }
            }
        }
    }

    /**
     * Every field is copied from the mapped DynamicFieldEntity, including its id. The mapping row
     * itself contributes nothing but the link.
     */
    private DynamicField createDynamicFieldDto(DynamicFieldMappingEntity dynamicFieldMappingEntity) {
        DynamicField dynamicField = new DynamicField();
        dynamicField.setId(dynamicFieldMappingEntity.getDynamicField().getId());
        dynamicField.setName(dynamicFieldMappingEntity.getDynamicField().getName());
        dynamicField.setTitle(dynamicFieldMappingEntity.getDynamicField().getTitle());
        dynamicField.setValue(dynamicFieldMappingEntity.getDynamicField().getValue());
        dynamicField.setSchema(dynamicFieldMappingEntity.getDynamicField().getSchema());
        dynamicField.setValueType(dynamicFieldMappingEntity.getDynamicField().getValueType());
        return dynamicField;
    }

    /**
     * Unlike createDynamicFieldDto, no id is set here, so sub-flow output DTOs keep the
     * DynamicField default id.
     */
    private DynamicField createDynamicFieldOutputDto(DynamicFieldEntity dynamicFieldEntity) {
        DynamicField dynamicField = new DynamicField();
        dynamicField.setName(dynamicFieldEntity.getName());
        dynamicField.setTitle(dynamicFieldEntity.getTitle());
        dynamicField.setValue(dynamicFieldEntity.getValue());
        dynamicField.setSchema(dynamicFieldEntity.getSchema());
        dynamicField.setValueType(dynamicFieldEntity.getValueType());
        return dynamicField;
    }

    /**
     * Creates one AppletInput per recipe action field, queried by the action id. The input's id is
     * the recipe action field id and inputId is the action field definition id. type takes the
     * definition's valueType and valType its validationType, and only value comes from the recipe
     * row.
     */
    private void fillRecipeActionInputs(RecipeActionEntity recipeActionEntity, AppletAction appletAction) {
        List<RecipeActionFieldEntity> recipeActionFieldEntities = recipeActionFieldRepository.findAllByRecipeActionId(recipeActionEntity.getId());
        for (RecipeActionFieldEntity recipeActionFieldEntity : recipeActionFieldEntities) {
            AppletInput input = new AppletInput();
            input.setId(recipeActionFieldEntity.getId());
            input.setName(recipeActionFieldEntity.getActionField().getName());
            input.setDescription(recipeActionFieldEntity.getActionField().getDescription());
            input.setTitle(recipeActionFieldEntity.getActionField().getTitle());
            input.setInputId(recipeActionFieldEntity.getActionField().getId());
            input.setInputType(recipeActionFieldEntity.getActionField().getInputType());
            input.setPattern(recipeActionFieldEntity.getActionField().getPattern());
            input.setType(recipeActionFieldEntity.getActionField().getValueType());
            input.setValType(recipeActionFieldEntity.getActionField().getValidationType());
            input.setValue(recipeActionFieldEntity.getValue());
            appletAction.getAppletInputs().add(input);
        }
    }
}
