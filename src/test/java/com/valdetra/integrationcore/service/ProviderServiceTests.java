/*
 * Integration tests for ProviderService that add providers and list them per user, with services
 * nested down to input key values. They read one provider with its full service parts. They also
 * check the errors for a duplicate name, an unknown id and deleting a provider that still has
 * services.
 */
package com.valdetra.integrationcore.service;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.valdetra.integrationcore.dto.Provider;
import com.valdetra.integrationcore.dto.ServiceModel;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
class ProviderServiceTests {

    @Autowired
    private ProviderService providerService;

    @Autowired
    private ServiceService serviceService;

    @Autowired
    private GetProviderStuffService getProviderStuffService;

    @Test
    void addListAndGetProviders() throws Exception {
        // A nanoTime user id gives a user with no earlier providers, so the per-user list is
        // expected to hold exactly these two, in the order they were added.
        long userId = System.nanoTime();
        Provider first = Fixtures.provider(userId);
        Long firstId = providerService.addProvider(first);
        Long secondId = providerService.addProvider(Fixtures.provider(userId));
        long serviceId = serviceService.createAndSaveCoreServices(Fixtures.service(firstId, "ACTION"));

        List<Provider> mine = providerService.getAllProvider(userId);
        assertThat(mine).extracting(Provider::getId).containsExactly(firstId, secondId);
        Provider listed = mine.get(0);
        assertThat(listed.getName()).isEqualTo(first.getName());
        assertThat(listed.getColor()).isEqualTo("red");
        // The per-user listing nests each provider's services with inputs, key values, outputs,
        // filters and transform; header, form-data and response-state lists are checked through
        // getProvider below.
        ServiceModel service = listed.getServices().get(0);
        assertThat(service.getId()).isEqualTo(serviceId);
        assertThat(service.getInputs()).hasSize(2);
        assertThat(service.getInputs().get(0).getKeyValues()).extracting("code").containsExactly("k1", "k2");
        assertThat(service.getOutputs()).extracting("name").containsExactly("out");
        assertThat(service.getFilters()).extracting("value").containsExactly("f-flt");
        assertThat(service.getTransform()).isEqualTo("{\"a\":1}");
        assertThat(providerService.getAllProvider()).extracting(Provider::getId).contains(firstId, secondId);

        Provider got = providerService.getProvider(firstId);
        ServiceModel full = got.getServices().get(0);
        assertThat(full.getHeader()).extracting("key").containsExactly("Accept");
        assertThat(full.getFormData()).extracting("key").containsExactly("grant");
        assertThat(full.getRestResponseStates()).extracting("httpStatusCode").containsExactly(200);
        // An unknown id yields null rather than an exception.
        assertThat(providerService.getProvider(Long.MAX_VALUE)).isNull();

        // Reusing an existing provider's name is rejected with a message containing "is in use".
        assertThatThrownBy(() -> providerService.addProvider(Fixtures.provider(userId).setName(first.getName())))
                .hasMessageContaining("is in use");
    }

    @Test
    void updateAndDeleteProviders() throws Exception {
        Long id = providerService.addProvider(Fixtures.provider(1L));
        // The changed model also carries a new unique name from Fixtures.provider, and the update
        // is expected to store it together with the new title and status.
        Provider changed = Fixtures.provider(1L).setId(id).setTitle("Changed").setStatus(2);
        providerService.UpdateProvider(changed);
        Provider got = providerService.getProvider(id);
        assertThat(got.getTitle()).isEqualTo("Changed");
        assertThat(got.getName()).isEqualTo(changed.getName());
        assertThat(got.getStatus()).isEqualTo(2);
        assertThatThrownBy(() -> providerService.UpdateProvider(Fixtures.provider(1L).setId(Long.MAX_VALUE)))
                .hasMessageContaining("not found");

        Long withService = providerService.addProvider(Fixtures.provider(1L));
        serviceService.saveServiceOnly(Fixtures.service(withService, "ACTION"));
        // A provider that a stored service points to cannot be deleted, and the failed delete
        // leaves it readable.
        assertThatThrownBy(() -> providerService.DeleteProvider(withService)).hasMessageContaining("has some services");
        assertThat(providerService.getProvider(withService)).isNotNull();

        providerService.DeleteProvider(id);
        assertThat(providerService.getProvider(id)).isNull();
        // Deleting the same id a second time fails with "not found".
        assertThatThrownBy(() -> providerService.DeleteProvider(id)).hasMessageContaining("not found");
    }

    @Test
    void inputTypes() {
        // Expects exactly one input type, titled "String", in the database the context connects
        // to.
        assertThat(getProviderStuffService.getInputTypes()).singleElement()
                .satisfies(type -> assertThat(type.getTitle()).isEqualTo("String"));
    }
}
