/*
 * Integration tests for ServiceService. createAndSaveCoreServices stores a service with every
 * part, while saveServiceOnly and updateServiceOnly touch only the service row. updateService
 * reconciles each part list against the model sent, and updateTransform reconciles form data by
 * key. removeService refuses any service that a recipe uses. Results are read back through get or
 * getAllService, so the stored state is checked rather than the sent model.
 */
package com.valdetra.integrationcore.service;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.valdetra.integrationcore.Repository.RecipeActionRepository;
import com.valdetra.integrationcore.Repository.RecipeRepository;
import com.valdetra.integrationcore.dto.FieldKeyValue;
import com.valdetra.integrationcore.dto.InputModel;
import com.valdetra.integrationcore.dto.ServiceModel;
import com.valdetra.integrationcore.dto.ServiceTransformOnly;
import com.valdetra.integrationcore.dto.enums.TransformType;
import com.valdetra.integrationcore.entity.CoreServiceEntity;
import com.valdetra.integrationcore.entity.RecipeActionEntity;
import com.valdetra.integrationcore.entity.RecipeEntity;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
class ServiceServiceTests {

    @Autowired
    private ProviderService providerService;

    @Autowired
    private ServiceService serviceService;

    @Autowired
    private RecipeRepository recipeRepository;

    @Autowired
    private RecipeActionRepository recipeActionRepository;

    /**
     * Stores a fresh provider with user id 1 and returns its id, giving each call its own parent
     * for services.
     */
    private long providerId() throws Exception {
        return providerService.addProvider(Fixtures.provider(1L));
    }

    @Test
    void createGetAndListServices() throws Exception {
        long providerId = providerId();
        ServiceModel sent = Fixtures.service(providerId, "ACTION");
        long id = serviceService.createAndSaveCoreServices(sent);

        ServiceModel got = serviceService.get(id);
        assertThat(got.getName()).isEqualTo(sent.getName());
        assertThat(got.getProviderId()).isEqualTo(providerId);
        assertThat(got.getEndPoint()).isEqualTo("http://localhost/api");
        // Inputs and key values are compared in any order, since the read-back order is not part
        // of the contract tested; value type 1 comes from the input type the fixture sets.
        assertThat(got.getInputs()).extracting(InputModel::getName).containsExactlyInAnyOrder("a", "b");
        assertThat(got.getInputs()).flatExtracting(InputModel::getKeyValues).extracting(FieldKeyValue::getTitle).containsExactlyInAnyOrder("one", "two");
        assertThat(got.getInputs()).extracting(InputModel::getValueType).containsOnly((byte) 1);
        assertThat(got.getOutputs()).extracting("name").containsExactly("out");
        assertThat(got.getFilters()).extracting("name").containsExactly("flt");
        assertThat(got.getHeader()).extracting("key", "value").containsExactly(org.assertj.core.groups.Tuple.tuple("Accept", "json"));
        assertThat(got.getFormData()).extracting("key").containsExactly("grant");
        assertThat(got.getRestResponseStates()).extracting("propertyPath").containsExactly("$.status");
        assertThat(got.getTransformType()).isEqualTo(TransformType.JSON);
        assertThat(got.getTransform()).isEqualTo("{\"a\":1}");
        // An unknown id gives null.
        assertThat(serviceService.get(Long.MAX_VALUE)).isNull();
        assertThat(serviceService.getAllService()).extracting(ServiceModel::getId).contains(id);
    }

    @Test
    void saveAndUpdateServiceOnly() throws Exception {
        ServiceModel sent = Fixtures.service(providerId(), "ACTION");
        long id = serviceService.saveServiceOnly(sent);
        // saveServiceOnly stores the service row without the two inputs the model carries.
        assertThat(serviceService.get(id).getInputs()).isEmpty();

        // The same model is sent again with the new id, a changed endpoint and the trigger flag
        // set.
        sent.setId(id).setEndPoint("http://localhost/other").setTrigger(true);
        serviceService.updateServiceOnly(sent);
        ServiceModel got = serviceService.get(id);
        assertThat(got.getEndPoint()).isEqualTo("http://localhost/other");
        assertThat(got.isTrigger()).isTrue();

        // A model without an id set is expected to go through without an error, while an explicit
        // unknown id fails with "not found".
        serviceService.updateServiceOnly(Fixtures.service(providerId(), "ACTION"));
        assertThatThrownBy(() -> serviceService.updateServiceOnly(Fixtures.service(1L, "ACTION").setId(Long.MAX_VALUE)))
                .hasMessageContaining("not found");
    }

    @Test
    void updateServiceReconcilesItsParts() throws Exception {
        long providerId = providerId();
        long id = serviceService.createAndSaveCoreServices(Fixtures.service(providerId, "ACTION"));
        ServiceModel stored = serviceService.get(id);

        // The edits below cover each reconcile case. The first input keeps its id with a new
        // title, its first key value is renamed, its second removed and k3 added. Input b is
        // dropped and c added, the output is edited and out2 added, and filters, headers and
        // response states are replaced by parts without ids. Form data is emptied.
        InputModel kept = stored.getInputs().get(0);
        kept.setTitle("changed");
        kept.getKeyValues().get(0).setTitle("uno");
        kept.getKeyValues().remove(1);
        kept.getKeyValues().add(Fixtures.keyValue("k3", "three"));
        stored.setInputs(new ArrayList<>(List.of(kept, Fixtures.input("c"))));
        stored.getOutputs().get(0).setTitle("out changed");
        stored.getOutputs().add(Fixtures.output("out2"));
        stored.setFilters(new ArrayList<>(List.of(Fixtures.filter("flt2"))));
        stored.setHeader(new ArrayList<>(List.of(Fixtures.pair("X-New", "1"))));
        stored.setFormData(new ArrayList<>());
        stored.setRestResponseStates(new ArrayList<>(List.of(Fixtures.state(404, "$.error"), Fixtures.state(500, "$.fault"))));
        stored.setTransformType(TransformType.FORM_DATA).setTransform("a=1").setName("renamed");
        serviceService.updateService(stored);

        // Parts with a stored id are expected to be updated in place, parts no longer sent to be
        // deleted, and parts without an id to be inserted; finding kept by its id shows its row
        // survived.
        ServiceModel got = serviceService.get(id);
        assertThat(got.getName()).isEqualTo("renamed");
        assertThat(got.getInputs()).extracting(InputModel::getName).containsExactlyInAnyOrder("a", "c");
        InputModel gotKept = got.getInputs().stream().filter(s -> s.getId() == kept.getId()).findFirst().get();
        assertThat(gotKept.getTitle()).isEqualTo("changed");
        assertThat(gotKept.getKeyValues()).extracting(FieldKeyValue::getTitle).containsExactlyInAnyOrder("uno", "three");
        assertThat(got.getOutputs()).extracting("title").containsExactlyInAnyOrder("out changed", "out2 title");
        assertThat(got.getFilters()).extracting("name").containsExactly("flt2");
        assertThat(got.getHeader()).extracting("key").containsExactly("X-New");
        assertThat(got.getFormData()).isEmpty();
        assertThat(got.getRestResponseStates()).extracting("httpStatusCode").containsExactlyInAnyOrder(404, 500);
        assertThat(got.getTransformType()).isEqualTo(TransformType.FORM_DATA);
        assertThat(got.getTransform()).isEqualTo("a=1");

        // updateService given a model with no id is expected to create the service with all its
        // parts; the new service is found by its unique name, since the test takes no id from the
        // call.
        ServiceModel created = Fixtures.service(providerId, "ACTION");
        serviceService.updateService(created);
        ServiceModel byName = serviceService.getAllService().stream().filter(s -> created.getName().equals(s.getName())).findFirst().get();
        ServiceModel full = serviceService.get(byName.getId());
        assertThat(full.getInputs()).hasSize(2);
        assertThat(full.getOutputs()).hasSize(1);
        assertThat(full.getFilters()).hasSize(1);
        assertThat(full.getHeader()).hasSize(1);
        assertThat(full.getFormData()).hasSize(1);
        assertThat(full.getRestResponseStates()).hasSize(1);
        assertThat(full.getTransform()).isEqualTo("{\"a\":1}");

        // An explicit id that is not stored fails with "not found".
        assertThatThrownBy(() -> serviceService.updateService(Fixtures.service(providerId, "ACTION").setId(Long.MAX_VALUE)))
                .hasMessageContaining("not found");
    }

    @Test
    void updateTransformReconcilesFormDataByKey() throws Exception {
        ServiceModel sent = Fixtures.service(providerId(), "ACTION");
        // Form data starts as grant=client and scope=all, and the transform sends grant=password
        // and user=me. grant is expected to change value, scope to be removed and user to be
        // added, while the Accept header stays untouched.
        sent.getFormData().add(Fixtures.pair("scope", "all"));
        long id = serviceService.createAndSaveCoreServices(sent);

        ServiceTransformOnly transform = new ServiceTransformOnly().setId(id).setTransformType(TransformType.FORM_DATA).setTransform("x=1");
        transform.setFormData(List.of(Fixtures.pair("grant", "password"), Fixtures.pair("user", "me")));
        serviceService.updateTransform(transform);

        ServiceModel got = serviceService.get(id);
        assertThat(got.getTransformType()).isEqualTo(TransformType.FORM_DATA);
        assertThat(got.getTransform()).isEqualTo("x=1");
        assertThat(got.getFormData()).extracting("key", "value").containsExactlyInAnyOrder(
                org.assertj.core.groups.Tuple.tuple("grant", "password"), org.assertj.core.groups.Tuple.tuple("user", "me"));
        assertThat(got.getHeader()).extracting("key").containsExactly("Accept");
    }

    @Test
    void removeServiceOnlyWhenNoRecipeUsesIt() throws Exception {
        long providerId = providerId();
        long unused = serviceService.createAndSaveCoreServices(Fixtures.service(providerId, "ACTION"));
        serviceService.removeService(unused);
        assertThat(serviceService.get(unused)).isNull();

        // One service becomes a recipe's trigger and the other an action of that recipe, each
        // referenced through a CoreServiceEntity carrying only the id.
        long trigger = serviceService.saveServiceOnly(Fixtures.service(providerId, "TRIGGER"));
        long action = serviceService.saveServiceOnly(Fixtures.service(providerId, "ACTION"));
        RecipeEntity recipe = new RecipeEntity();
        recipe.setTrigger(new CoreServiceEntity());
        recipe.getTrigger().setId(trigger);
        recipeRepository.save(recipe);
        // A service used as a recipe trigger cannot be removed.
        assertThatThrownBy(() -> serviceService.removeService(trigger)).hasMessageContaining("in use");

        RecipeActionEntity recipeAction = new RecipeActionEntity();
        recipeAction.setRecipe(recipe);
        recipeAction.setAction(new CoreServiceEntity());
        recipeAction.getAction().setId(action);
        recipeActionRepository.save(recipeAction);
        // A service used as a recipe action cannot be removed either, and both refused services
        // remain readable.
        assertThatThrownBy(() -> serviceService.removeService(action)).hasMessageContaining("in use");
        assertThat(serviceService.get(trigger)).isNotNull();
        assertThat(serviceService.get(action)).isNotNull();
    }
}
