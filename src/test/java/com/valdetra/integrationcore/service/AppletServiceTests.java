/*
 * Spring Boot integration tests that take applets through their whole stored life: create, read
 * back, list, update, change status and delete. They check both the DTOs returned by the services
 * and, through JdbcTemplate counts, the rows left in BRMS_CORE. Before each test a provider and
 * three services are stored and read back, and applet() builds its applet against their generated
 * filter and input ids. Each test gets a fresh publisher id, so list queries see only its own
 * applets. Expected rejections are checked by message text and by confirming that no data changed.
 */
package com.valdetra.integrationcore.service;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.assertj.core.groups.Tuple.tuple;

import com.valdetra.integrationcore.Repository.RecipeRepository;
import com.valdetra.integrationcore.dto.Applet;
import com.valdetra.integrationcore.dto.AppletAction;
import com.valdetra.integrationcore.dto.AppletFilter;
import com.valdetra.integrationcore.dto.AppletInput;
import com.valdetra.integrationcore.dto.Condition;
import com.valdetra.integrationcore.dto.Connection;
import com.valdetra.integrationcore.dto.DynamicField;
import com.valdetra.integrationcore.dto.FilterModel;
import com.valdetra.integrationcore.dto.ServiceModel;
import com.valdetra.integrationcore.dto.Variable;
import com.valdetra.integrationcore.dto.VariableCondition;
import com.valdetra.integrationcore.dto.VariableValue;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest
class AppletServiceTests {

    @Autowired
    private ProviderService providerService;
    @Autowired
    private ServiceService serviceService;
    @Autowired
    private CreateAppletService createAppletService;
    @Autowired
    private GetAppletService getAppletService;
    @Autowired
    private UpdateAppletService updateAppletService;
    @Autowired
    private RecipeRepository recipeRepository;
    @Autowired
    private JdbcTemplate jdbcTemplate;

    private ServiceModel trigger;
    private ServiceModel plainAction;
    private ServiceModel dynamicAction;
    private long publisherId;

    /**
     * Runs before every test, so each test stores a new provider and three new services instead of
     * sharing rows. The services are read back with get so the models carry database ids for
     * filters and inputs. The trigger gets two extra filters before saving, and updateApplet reads
     * filter index 2, so the saved trigger must end up with at least three.
     */
    @BeforeEach
    void storeProvider() throws Exception {
        long providerId = providerService.addProvider(Fixtures.provider(1L));
        ServiceModel triggerModel = Fixtures.service(providerId, "STARTER");
        triggerModel.getFilters().addAll(List.of(Fixtures.filter("flt2"), Fixtures.filter("flt3")));
        trigger = serviceService.get(serviceService.createAndSaveCoreServices(triggerModel));
        plainAction = serviceService.get(serviceService.createAndSaveCoreServices(Fixtures.service(providerId, "ACTION")));
        dynamicAction = serviceService.get(serviceService.createAndSaveCoreServices(Fixtures.service(providerId, "DYNAMIC_INPUT")));
        // Nanosecond clock value used as the user id. It differs from test to test, so
        // getAppletList and findAllByUserIdOrderByIdAsc do not see rows left by other tests.
        publisherId = System.nanoTime();
    }

    static AppletFilter filterValue(FilterModel filter, String value) {
        return new AppletFilter().setFilterId(filter.getId()).setValue(value);
    }

    /**
     * Picks the input by its position in the service's input list. The index must be below the
     * list size or get throws; plainAction is used with 0 and 1.
     */
    static AppletInput inputValue(ServiceModel service, int index, String value) {
        return new AppletInput().setInputId(service.getInputs().get(index).getId()).setValue(value);
    }

    /**
     * Every field gets the value v- plus its name, so d3 gives v-d3. updateApplet expects exactly
     * that value for fields it adds.
     */
    static DynamicField dynamicField(String name) {
        return new DynamicField().setName(name).setTitle(name + " title").setValueType((byte) 1).setValue("v-" + name).setSchema("{}");
    }

    static Condition condition(String left, String right) {
        return new Condition().setType((byte) 1).setLeftVal(left).setRightVal(right);
    }

    /**
     * Copies the varargs into a mutable ArrayList so a test can later add conditions, as
     * updateApplet does on the A1 to A2 link.
     */
    static Connection connection(String from, String to, Condition... conditions) {
        return new Connection().setFrom(from).setTo(to).setConditions(new ArrayList<>(List.of(conditions)));
    }

    /**
     * Each value gets exactly one condition of type 2, with left operand x and right operand equal
     * to the value. For example, variable("var", "small", "large") yields values small and large
     * whose conditions have right operands small and large. The tests rely on this to check that
     * conditions stay with their values.
     */
    static Variable variable(String name, String... values) {
        List<VariableValue> variableValues = new ArrayList<>();
        for (String value : values) {
            VariableValue variableValue = new VariableValue();
            variableValue.setValue(value);
            variableValue.setConditions(new ArrayList<>(List.of(new VariableCondition().setType((byte) 2).setLeftVal("x").setRightVal(value))));
            variableValues.add(variableValue);
        }
        return new Variable().setName(name).setVariableValues(variableValues);
    }

    /**
     * Every list starts empty and mutable so callers can add inputs, dynamic fields and variables.
     * The flag is taken from the service model as it was read back.
     */
    static AppletAction action(ServiceModel service, String cardCode) {
        return new AppletAction().setServiceId(service.getId()).setActionCardCode(cardCode).setTitle(cardCode + " title")
                .setFlag(service.getFlag()).setAppletInputs(new ArrayList<>()).setActionDynamicFields(new ArrayList<>())
                .setVariable(new ArrayList<>());
    }

    /**
     * Trigger T with two filter values and two dynamic fields; plain action A1 with two input values
     * and a variable; DYNAMIC_INPUT action A2 with an input value and two dynamic fields; plain
     * action A3; connections T to A1 and A1 to A2 with conditions, and A2 to A3.
     */
    private Applet applet() {
        AppletAction first = action(plainAction, "A1");
        first.getAppletInputs().addAll(List.of(inputValue(plainAction, 0, "one"), inputValue(plainAction, 1, "two")));
        first.getVariable().add(variable("var", "small", "large"));
        AppletAction second = action(dynamicAction, "A2");
        second.getAppletInputs().add(inputValue(dynamicAction, 0, "three"));
        second.getActionDynamicFields().addAll(List.of(dynamicField("d1"), dynamicField("d2")));
        // The count by name in addAppletRefusesAConnectionToAnUnknownCard depends on this title
        // not being shared with other recipes. The dates are fixed epoch milliseconds, so the
        // round trip can be compared with getTime.
        Applet applet = new Applet().setTitle(Fixtures.unique("applet")).setValidFrom(new Date(1_000_000L)).setValidTo(new Date(2_000_000L))
                .setImageUrl("http://img").setTriggerServiceId(trigger.getId()).setTriggerCardCode("T")
                .setTriggerChannelId(trigger.getProviderId()).setTriggerTitle("Trigger")
                .setAppletFilters(new ArrayList<>(List.of(filterValue(trigger.getFilters().get(0), "f1"), filterValue(trigger.getFilters().get(1), "f2"))))
                .setTriggerDynamicField(new ArrayList<>(List.of(dynamicField("t1"), dynamicField("t2"))))
                .setAppletActions(new ArrayList<>(List.of(first, second, action(plainAction, "A3"))))
                .setConnections(new ArrayList<>(List.of(connection("T", "A1", condition("a", "1")),
                        connection("A1", "A2", condition("b", "2"), condition("c", "3")), connection("A2", "A3"))));
        // The version string 2.1 must come out as major version 2 on the stored recipe, which
        // addAndGetApplet checks.
        applet.setVersion("2.1");
        return applet;
    }

    /**
     * Finds an action by card code. get throws NoSuchElementException if no action has that code,
     * which fails the test at once.
     */
    private static AppletAction card(Applet applet, String cardCode) {
        return applet.getAppletActions().stream().filter(a -> a.getActionCardCode().equals(cardCode)).findFirst().get();
    }

    @Test
    void addAndGetApplet() throws Exception {
        Applet sent = applet();
        long id = createAppletService.addApplet(sent, publisherId);
        // Reads the entity straight from the repository, bypassing GetAppletService, to see what
        // was actually stored.
        assertThat(recipeRepository.findById(id).get().getMajorVersion()).isEqualTo(2);

        Applet got = getAppletService.getApplet(id);
        // The trigger flag STARTER comes from the trigger service; the sent applet never sets it.
        assertThat(got).extracting(Applet::getId, Applet::getTitle, Applet::getTriggerServiceId, Applet::getTriggerCardCode,
                Applet::getTriggerFlag, a -> a.getValidFrom().getTime(), a -> a.getValidTo().getTime())
                .containsExactly(id, sent.getTitle(), trigger.getId(), "T", "STARTER", 1_000_000L, 2_000_000L);
        // Child collections are compared in any order; only the applet list checked further down
        // is compared in order.
        assertThat(got.getAppletFilters()).extracting(AppletFilter::getFilterId, AppletFilter::getValue).containsExactlyInAnyOrder(
                tuple(trigger.getFilters().get(0).getId(), "f1"), tuple(trigger.getFilters().get(1).getId(), "f2"));
        assertThat(got.getTriggerDynamicField()).extracting(DynamicField::getName).containsExactlyInAnyOrder("t1", "t2");

        AppletAction first = card(got, "A1");
        assertThat(first.getServiceId()).isEqualTo(plainAction.getId());
        // The sent inputs carry no names, so the read must fill each name from the service's input
        // definition.
        assertThat(first.getAppletInputs()).extracting(AppletInput::getInputId, AppletInput::getName, AppletInput::getValue)
                .containsExactlyInAnyOrder(tuple(plainAction.getInputs().get(0).getId(), plainAction.getInputs().get(0).getName(), "one"),
                        tuple(plainAction.getInputs().get(1).getId(), plainAction.getInputs().get(1).getName(), "two"));
        assertThat(first.getAppletInputs()).extracting(AppletInput::getType).containsOnly((byte) 1);
        assertThat(first.getActionDynamicFields()).isEmpty();
        // The one variable must come back with both values, and each value with the condition
        // whose right operand repeats that value, as variable() built them.
        assertThat(first.getVariable()).singleElement().satisfies(v -> {
            assertThat(v.getName()).isEqualTo("var");
            assertThat(v.getVariableValues()).extracting(VariableValue::getValue).containsExactlyInAnyOrder("small", "large");
            assertThat(v.getVariableValues()).flatExtracting(VariableValue::getConditions).extracting(VariableCondition::getRightVal)
                    .containsExactlyInAnyOrder("small", "large");
        });
        AppletAction second = card(got, "A2");
        assertThat(second.getActionDynamicFields()).extracting(DynamicField::getName).containsExactlyInAnyOrder("d1", "d2");
        // A2 was built with no variables and must read back an empty list; AssertJ's isEmpty fails
        // on null.
        assertThat(second.getVariable()).isEmpty();
        assertThat(got.getConnections()).extracting(Connection::getFrom, Connection::getTo).containsExactlyInAnyOrder(tuple("T", "A1"), tuple("A1", "A2"), tuple("A2", "A3"));
        assertThat(got.getConnections()).flatExtracting(Connection::getConditions).extracting(Condition::getLeftVal).containsExactlyInAnyOrder("a", "b", "c");

        // A second applet from the same publisher. The list must return both applets in ascending
        // id order, and each entry must carry its full child collections.
        long secondId = createAppletService.addApplet(applet(), publisherId);
        List<Applet> list = getAppletService.getAppletList(publisherId);
        assertThat(list).extracting(Applet::getId).containsExactly(id, secondId);
        assertThat(list.get(0).getAppletActions()).hasSize(3);
        assertThat(list.get(0).getAppletFilters()).hasSize(2);
        assertThat(list.get(0).getConnections()).hasSize(3);
        // An unknown id yields null rather than an exception.
        assertThat(getAppletService.getApplet(Long.MAX_VALUE)).isNull();
    }

    /**
     * Adds a link from A2 to a card code that no action has. Creation must fail with a validation
     * message and leave nothing behind: no recipe for this publisher and no row with this title.
     */
    @Test
    void addAppletRefusesAConnectionToAnUnknownCard() {
        Applet sent = applet();
        sent.getConnections().add(connection("A2", "nowhere"));
        assertThatThrownBy(() -> createAppletService.addApplet(sent, publisherId)).hasMessageContaining("Connection model is not valid!");
        assertThat(recipeRepository.findAllByUserIdOrderByIdAsc(publisherId)).isEmpty();
        assertThat(jdbcTemplate.queryForObject("select count(*) from BRMS_CORE.TBL_RECIPE where name = ?", Integer.class, sent.getTitle())).isZero();
    }

    /**
     * Prefixes BRMS_CORE. to a table name and where clause and binds args to its placeholders in
     * order. For example, rows("TBL_CONNECTION where id = ?", 5L) counts the connection rows with
     * id 5.
     */
    private int rows(String sql, Object... args) {
        return jdbcTemplate.queryForObject("select count(*) from BRMS_CORE." + sql, Integer.class, args);
    }

    @Test
    void updateApplet() throws Exception {
        // Two separate reads: changed is edited and sent, while stored keeps the state before the
        // update for the refusal checks at the end.
        long id = createAppletService.addApplet(applet(), publisherId);
        Applet stored = getAppletService.getApplet(id);
        Applet changed = getAppletService.getApplet(id);
        changed.setTitle("changed").setValidFrom(new Date(3_000_000L)).setValidTo(new Date(4_000_000L));

        // Filter f2 is dropped, f1 is edited in place, and a third filter with no id is added. The
        // update must therefore delete, change and insert filters in one call.
        AppletFilter leftOutFilter = changed.getAppletFilters().stream().filter(f -> f.getValue().equals("f2")).findFirst().get();
        changed.getAppletFilters().remove(leftOutFilter);
        changed.getAppletFilters().get(0).setValue("f1 changed");
        changed.getAppletFilters().add(filterValue(trigger.getFilters().get(2), "f3"));

        // The same mix for the trigger's dynamic fields: t2 is removed, t1 is changed, and t3 is
        // added with the default value v-t3.
        DynamicField leftOutTriggerField = changed.getTriggerDynamicField().stream().filter(d -> d.getName().equals("t2")).findFirst().get();
        changed.getTriggerDynamicField().remove(leftOutTriggerField);
        changed.getTriggerDynamicField().get(0).setValue("t1 changed");
        changed.getTriggerDynamicField().add(dynamicField("t3"));

        AppletAction first = card(changed, "A1");
        // On A1, input one becomes uno and input two is removed.
        first.getAppletInputs().stream().filter(i -> i.getValue().equals("one")).findFirst().get().setValue("uno");
        AppletInput leftOutInput = first.getAppletInputs().stream().filter(i -> i.getValue().equals("two")).findFirst().get();
        first.getAppletInputs().remove(leftOutInput);
        // Variable value large is removed. small is renamed tiny together with its condition, so
        // each condition's right operand still equals its value.
        VariableValue leftOutValue = first.getVariable().get(0).getVariableValues().stream().filter(v -> v.getValue().equals("large")).findFirst().get();
        first.getVariable().get(0).getVariableValues().remove(leftOutValue);
        VariableValue keptValue = first.getVariable().get(0).getVariableValues().get(0);
        keptValue.setValue("tiny");
        keptValue.getConditions().get(0).setRightVal("tiny");
        // Borrows the single value huge from a throwaway variable. Only the value and its
        // condition are added; the name unused never reaches the applet.
        first.getVariable().get(0).getVariableValues().add(variable("unused", "huge").getVariableValues().get(0));
        // A whole new variable with no id must be inserted under the existing action.
        first.getVariable().add(variable("extra", "e"));

        AppletAction second = card(changed, "A2");
        // On A2, dynamic field d2 is removed, d1 is changed and d3 is added.
        DynamicField leftOutActionField = second.getActionDynamicFields().stream().filter(d -> d.getName().equals("d2")).findFirst().get();
        second.getActionDynamicFields().remove(leftOutActionField);
        second.getActionDynamicFields().get(0).setValue("d1 changed");
        second.getActionDynamicFields().add(dynamicField("d3"));

        // A3 is removed entirely, and A4, a new plain action with one input and one variable, is
        // added.
        AppletAction leftOutAction = card(changed, "A3");
        changed.getAppletActions().remove(leftOutAction);
        AppletAction added = action(plainAction, "A4");
        added.getAppletInputs().add(inputValue(plainAction, 0, "four"));
        added.getVariable().add(variable("v4", "x"));
        changed.getAppletActions().add(added);

        // The A2 to A3 link goes along with A3. T to A1 then becomes A2 to A1 with its condition's
        // right operand set to 10. A1 to A2 becomes T to A2 and gains condition d 4. A new A2 to
        // A4 link with condition e 5 is added. The expected links are (A2,A1), (T,A2) and (A2,A4),
        // with conditions a 10, b 2, c 3, d 4 and e 5.
        Connection leftOutConnection = changed.getConnections().stream().filter(c -> c.getTo().equals("A3")).findFirst().get();
        changed.getConnections().remove(leftOutConnection);
        // setFrom returns the same connection, so the chain edits that object's first condition.
        changed.getConnections().stream().filter(c -> c.getFrom().equals("T")).findFirst().get().setFrom("A2").getConditions().get(0).setRightVal("10");
        changed.getConnections().stream().filter(c -> c.getTo().equals("A2")).findFirst().get().setFrom("T").getConditions().add(condition("d", "4"));
        changed.getConnections().add(connection("A2", "A4", condition("e", "5")));

        updateAppletService.updateApplet(changed);
        Applet got = getAppletService.getApplet(id);

        assertThat(got).extracting(Applet::getTitle, a -> a.getValidFrom().getTime(), a -> a.getValidTo().getTime())
                .containsExactly("changed", 3_000_000L, 4_000_000L);
        assertThat(got.getAppletFilters()).extracting(AppletFilter::getValue).containsExactlyInAnyOrder("f1 changed", "f3");
        assertThat(got.getTriggerDynamicField()).extracting(DynamicField::getName, DynamicField::getValue)
                .containsExactlyInAnyOrder(tuple("t1", "t1 changed"), tuple("t3", "v-t3"));
        assertThat(got.getAppletActions()).extracting(AppletAction::getActionCardCode).containsExactlyInAnyOrder("A1", "A2", "A4");
        AppletAction gotFirst = card(got, "A1");
        assertThat(gotFirst.getAppletInputs()).extracting(AppletInput::getValue).containsExactly("uno");
        assertThat(gotFirst.getVariable()).extracting(Variable::getName).containsExactlyInAnyOrder("var", "extra");
        Variable gotVariable = gotFirst.getVariable().stream().filter(v -> v.getName().equals("var")).findFirst().get();
        assertThat(gotVariable.getVariableValues()).extracting(VariableValue::getValue).containsExactlyInAnyOrder("tiny", "huge");
        assertThat(gotVariable.getVariableValues()).flatExtracting(VariableValue::getConditions).extracting(VariableCondition::getRightVal)
                .containsExactlyInAnyOrder("tiny", "huge");
        assertThat(card(got, "A2").getActionDynamicFields()).extracting(DynamicField::getName, DynamicField::getValue)
                .containsExactlyInAnyOrder(tuple("d1", "d1 changed"), tuple("d3", "v-d3"));
        AppletAction gotAdded = card(got, "A4");
        assertThat(gotAdded.getAppletInputs()).extracting(AppletInput::getValue).containsExactly("four");
        assertThat(gotAdded.getVariable()).extracting(Variable::getName).containsExactly("v4");
        assertThat(got.getConnections()).extracting(Connection::getFrom, Connection::getTo)
                .containsExactlyInAnyOrder(tuple("A2", "A1"), tuple("T", "A2"), tuple("A2", "A4"));
        assertThat(got.getConnections()).flatExtracting(Connection::getConditions).extracting(Condition::getLeftVal, Condition::getRightVal)
                .containsExactlyInAnyOrder(tuple("a", "10"), tuple("b", "2"), tuple("c", "3"), tuple("d", "4"), tuple("e", "5"));

        // The rows of every removed child must be gone, not just unlinked. This is checked by the
        // ids from the earlier read, including the mappings of removed dynamic fields, the
        // conditions of the removed variable value and the fields of the removed action.
        assertThat(rows("TBL_RECIPE_TRIGGER_FIELD where id = ?", leftOutFilter.getId())).isZero();
        assertThat(rows("TBL_RECIPE_ACTION_FIELD where id = ?", leftOutInput.getId())).isZero();
        assertThat(rows("TBL_DYNAMIC_FIELD where id in (?, ?)", leftOutTriggerField.getId(), leftOutActionField.getId())).isZero();
        assertThat(rows("TBL_DYNAMIC_FIELD_MAPPING where dynamic_field_id in (?, ?)", leftOutTriggerField.getId(), leftOutActionField.getId())).isZero();
        assertThat(rows("TBL_VARIABLE_VALUE where id = ?", leftOutValue.getId())).isZero();
        assertThat(rows("TBL_VARIABLE_CONDITION where variable_value_id = ?", leftOutValue.getId())).isZero();
        assertThat(rows("TBL_RECIPE_ACTION where id = ?", leftOutAction.getId())).isZero();
        assertThat(rows("TBL_RECIPE_ACTION_FIELD where recipe_action_id = ?", leftOutAction.getId())).isZero();
        assertThat(rows("TBL_CONNECTION where id = ?", leftOutConnection.getId())).isZero();

        // stored predates the update, and one filter id is set to Long.MAX_VALUE, which no row
        // has, so the update must fail on it.
        stored.setTitle("refused");
        stored.getAppletFilters().get(0).setId(Long.MAX_VALUE);
        assertThatThrownBy(() -> updateAppletService.updateApplet(stored)).hasMessageContaining("Applet filter not found!");
        Applet again = getAppletService.getApplet(id);
        // A fresh read with a link to an unknown card must fail validation, just as on creation.
        again.setTitle("refused");
        again.getConnections().add(connection("A1", "nowhere"));
        assertThatThrownBy(() -> updateAppletService.updateApplet(again)).hasMessageContaining("Connection model is not valid!");
        // Both refused calls set the title to refused, yet the stored title is still changed, so
        // neither call left its title change behind.
        assertThat(getAppletService.getApplet(id).getTitle()).isEqualTo("changed");
    }

    @Test
    void updateAppletKeepsVariablesValuesAndConditionsSentAsNull() throws Exception {
        Applet sent = applet();
        // applet() gives A2 and A3 no variables, so w with value p and v3 with value y are added
        // to have something to send as null.
        card(sent, "A2").getVariable().add(variable("w", "p"));
        card(sent, "A3").getVariable().add(variable("v3", "y"));
        long id = createAppletService.addApplet(sent, publisherId);
        Applet changed = getAppletService.getApplet(id);
        // Nulls at three depths: A1's value list, the condition list of A2's first value, and A3's
        // whole variable list. The update must treat each null as keeping what is stored, so the
        // reads give small and large, condition p, and v3.
        card(changed, "A1").getVariable().get(0).setVariableValues(null);
        card(changed, "A2").getVariable().get(0).getVariableValues().get(0).setConditions(null);
        card(changed, "A3").setVariable(null);

        updateAppletService.updateApplet(changed);
        Applet got = getAppletService.getApplet(id);
        assertThat(card(got, "A1").getVariable().get(0).getVariableValues()).extracting(VariableValue::getValue).containsExactlyInAnyOrder("small", "large");
        assertThat(card(got, "A2").getVariable().get(0).getVariableValues().get(0).getConditions()).extracting(VariableCondition::getRightVal).containsExactly("p");
        assertThat(card(got, "A3").getVariable()).extracting(Variable::getName).containsExactly("v3");
    }

    @Test
    void changeStatusAndDeleteApplet() throws Exception {
        long id = createAppletService.addApplet(applet(), publisherId);
        // Toggles active both ways and reads it back after each change, then checks that an
        // unknown id is refused with a not-found message.
        updateAppletService.changeStatus(id, true);
        assertThat(getAppletService.getApplet(id).isActive()).isTrue();
        updateAppletService.changeStatus(id, false);
        assertThat(getAppletService.getApplet(id).isActive()).isFalse();
        assertThatThrownBy(() -> updateAppletService.changeStatus(Long.MAX_VALUE, true)).hasMessageContaining("not found");

        // Read before deleting to collect the ids of every child row. After deletion those ids are
        // used to check that each child table is empty for them, down to variable conditions and
        // connection conditions.
        Applet stored = getAppletService.getApplet(id);
        updateAppletService.deleteApplet(id);
        assertThat(getAppletService.getApplet(id)).isNull();
        String actions = "(select id from BRMS_CORE.TBL_RECIPE_ACTION where recipe_id = ?)";
        assertThat(rows("TBL_RECIPE_ACTION where recipe_id = ?", id)).isZero();
        assertThat(rows("TBL_RECIPE_TRIGGER_FIELD where recipe_id = ?", id)).isZero();
        assertThat(rows("TBL_CONNECTION where recipe_id = ?", id)).isZero();
        assertThat(rows("TBL_DYNAMIC_FIELD_MAPPING where recipe_id = ?", id)).isZero();
        for (AppletAction action : stored.getAppletActions()) {
            assertThat(rows("TBL_RECIPE_ACTION_FIELD where recipe_action_id = ?", action.getId())).isZero();
            assertThat(rows("TBL_DYNAMIC_FIELD_MAPPING where recipe_action_id = ?", action.getId())).isZero();
            assertThat(rows("TBL_VARIABLE where recipe_action_id = ?", action.getId())).isZero();
            for (Variable variable : action.getVariable()) {
                assertThat(rows("TBL_VARIABLE_VALUE where variable_id = ?", variable.getId())).isZero();
                for (VariableValue value : variable.getVariableValues()) {
                    assertThat(rows("TBL_VARIABLE_CONDITION where variable_value_id = ?", value.getId())).isZero();
                }
            }
            for (DynamicField field : action.getActionDynamicFields()) {
                assertThat(rows("TBL_DYNAMIC_FIELD where id = ?", field.getId())).isZero();
            }
        }
        for (DynamicField field : stored.getTriggerDynamicField()) {
            assertThat(rows("TBL_DYNAMIC_FIELD where id = ?", field.getId())).isZero();
        }
        for (Connection connection : stored.getConnections()) {
            assertThat(rows("TBL_CONDITION where connection_id = ?", connection.getId())).isZero();
        }
        // Deleting the same id again must fail rather than pass silently.
        assertThatThrownBy(() -> updateAppletService.deleteApplet(id)).hasMessageContaining("not found");
    }
}
