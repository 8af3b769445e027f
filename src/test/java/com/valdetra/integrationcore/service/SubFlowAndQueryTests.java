/*
 * Integration tests that run against a Spring Boot context and its database. subFlows builds
 * applets from flagged services and checks which ones the recipe repository lists as sub-flows,
 * what parameters and outputs are read back for them, and that a calling action shows the called
 * sub-flow's outputs. dynamicQueries seeds channel rows for one user and checks the dynamic query
 * service's list, single-row and paged results. Both rely on unique titles, names and user ids so
 * rows left by earlier runs do not change the assertions.
 */
package com.valdetra.integrationcore.service;

import static com.valdetra.integrationcore.service.AppletServiceTests.action;
import static com.valdetra.integrationcore.service.AppletServiceTests.dynamicField;
import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.groups.Tuple.tuple;

import com.valdetra.integrationcore.Repository.RecipeRepository;
import com.valdetra.integrationcore.dto.Applet;
import com.valdetra.integrationcore.dto.AppletAction;
import com.valdetra.integrationcore.dto.AppletInput;
import com.valdetra.integrationcore.dto.DynamicField;
import com.valdetra.integrationcore.dto.PaginatedList;
import com.valdetra.integrationcore.dto.ServiceModel;
import com.valdetra.integrationcore.dto.SubFlowEnitity;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest
class SubFlowAndQueryTests {

    @Autowired
    private ProviderService providerService;
    @Autowired
    private ServiceService serviceService;
    @Autowired
    private CreateAppletService createAppletService;
    @Autowired
    private GetAppletService getAppletService;
    @Autowired
    private GetAppletStuffService getAppletStuffService;
    @Autowired
    private RecipeRepository recipeRepository;
    @Autowired
    private OssDynamicQueryService ossDynamicQueryService;
    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * Builds a fixture service with the given flag string, renames its first input and saves it,
     * then reloads it so the returned model carries the stored ids of the service and its inputs,
     * which the call input later relies on.
     */
    private ServiceModel storedService(long providerId, String flag, String inputName) {
        ServiceModel service = Fixtures.service(providerId, flag);
        service.getInputs().get(0).setName(inputName);
        return serviceService.get(serviceService.createAndSaveCoreServices(service));
    }

    /**
     * Gives each applet a unique title, trigger card "T", empty filter and connection lists and a
     * mutable copy of the given actions.
     */
    private Applet applet(ServiceModel trigger, AppletAction... actions) {
        Applet applet = new Applet().setTitle(Fixtures.unique("flow")).setTriggerServiceId(trigger.getId()).setTriggerCardCode("T")
                .setAppletFilters(new ArrayList<>()).setAppletActions(new ArrayList<>(List.of(actions))).setConnections(new ArrayList<>());
        applet.setVersion("1");
        return applet;
    }

    @Test
    void subFlows() throws Exception {
        long providerId = providerService.addProvider(Fixtures.provider(1L));
        ServiceModel start = storedService(providerId, "SUBFLOW_START", "a");
        ServiceModel giveBack = storedService(providerId, "SUBFLOW_RETURN,DYNAMIC_INPUT", "a");
        ServiceModel plainTrigger = storedService(providerId, "STARTER", "a");
        ServiceModel call = storedService(providerId, "SUB_FLOW_CALL", "sdp_subFlowId");

        // The two dynamic fields on the return action are the ones getSubFlowOutputs is expected
        // to report for the sub-flow.
        AppletAction returning = action(giveBack, "R");
        returning.getActionDynamicFields().addAll(List.of(dynamicField("out1"), dynamicField("out2")));
        Applet subFlow = applet(start, returning).setTriggerDynamicField(new ArrayList<>(List.of(dynamicField("param"))));
        long subFlowId = createAppletService.addApplet(subFlow, 1L);
        long notSubFlow = createAppletService.addApplet(applet(plainTrigger).setTriggerDynamicField(new ArrayList<>(List.of(dynamicField("p")))), 1L);
        String name = Fixtures.unique("product");
        // Both applets get a product row whose PRODUCT_NUMBER is the applet id, so the title
        // findSubFlows reports is this product name rather than the applet title.
        for (long id : new long[] {subFlowId, notSubFlow}) {
            jdbcTemplate.update("insert into APPSAN_CRM.TBL_PRODUCT_SPECIFICATION (NAME, PRODUCT_NUMBER) values (?, ?)", name, String.valueOf(id));
        }
        // Uses the sub-flow start trigger but has no product row, to show that such an applet is
        // still left out of the listing.
        long unlisted = createAppletService.addApplet(applet(start), 1L);

        List<SubFlowEnitity> subFlows = recipeRepository.findSubFlows();
        assertThat(subFlows).extracting(SubFlowEnitity::getId, SubFlowEnitity::getTitle).contains(tuple(String.valueOf(subFlowId), name));
        // notSubFlow has a product row but a plain trigger, and unlisted has the start trigger but
        // no product row; since neither is listed, both conditions are needed.
        assertThat(subFlows).extracting(SubFlowEnitity::getId).doesNotContain(String.valueOf(notSubFlow), String.valueOf(unlisted));
        assertThat(getAppletStuffService.getSubFlowParams(subFlowId)).extracting(DynamicField::getName).containsExactly("param");
        assertThat(getAppletStuffService.getSubFlowParams(notSubFlow)).isEmpty();
        assertThat(getAppletStuffService.getSubFlowOutputs(subFlowId)).extracting(DynamicField::getName).containsExactlyInAnyOrder("out1", "out2");
        assertThat(getAppletStuffService.getSubFlowOutputs(notSubFlow)).isEmpty();

        AppletAction calling = action(call, "C");
        // The call action's input, renamed sdp_subFlowId, holds the sub-flow id as text, which
        // links the caller to the sub-flow's outputs.
        calling.getAppletInputs().add(new AppletInput().setInputId(call.getInputs().get(0).getId()).setValue(String.valueOf(subFlowId)));
        long callerId = createAppletService.addApplet(applet(plainTrigger, calling), 1L);
        AppletAction got = getAppletService.getApplet(callerId).getAppletActions().get(0);
        assertThat(got.getActionDynamicOutputs()).extracting(DynamicField::getName).containsExactlyInAnyOrder("out1", "out2");
    }

    @Test
    void dynamicQueries() throws Exception {
        // A nanoTime user id keeps this run's 25 channel rows apart from other rows, since every
        // query filters on it.
        long userId = System.nanoTime();
        for (int i = 0; i < 25; i++) {
            providerService.addProvider(Fixtures.provider(userId));
        }
        String where = " from BRMS_CORE.TBL_CHANNEL where user_id = " + userId;

        List<Object[]> rows = ossDynamicQueryService.findList("select id, name" + where + " order by id");
        assertThat(rows).hasSize(25);
        Object[] first = (Object[]) ossDynamicQueryService.findOne("select id, name" + where + " order by id");
        assertThat(first).isEqualTo(rows.get(0));
        // findOne gives null when no row matches instead of failing.
        assertThat(ossDynamicQueryService.findOne("select id" + where + " and id < 0")).isNull();

        // Page 2 with size 10 acts as zero-based: 25 rows split into pages of 10, 10 and 5, so
        // page 2 holds the last five and begins with rows.get(20), and the page count is 3.
        PaginatedList page = ossDynamicQueryService.findListWithPaging("select id, name" + where + " order by id", "select count(*)" + where, 2, 10);
        assertThat(page.getTotalItem()).isEqualTo(25);
        assertThat(page.getTotalPage()).isEqualTo(3);
        assertThat(page.getItems()).hasSize(5).first().isEqualTo(rows.get(20));
        // With size 5 the 25 rows fill exactly 5 pages, so no extra partial page is counted.
        assertThat(ossDynamicQueryService.findListWithPaging("select id" + where, "select count(*)" + where, 0, 5).getTotalPage()).isEqualTo(5);
    }
}
