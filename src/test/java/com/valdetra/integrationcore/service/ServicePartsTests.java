/*
 * Integration tests for the services that handle one part of a stored service: inputs with their
 * key values, outputs, filters, header pairs and response states. Each part is added, read,
 * updated and removed on its own, then checked through ServiceService.get. Before every test a
 * fresh provider and a service stored with saveServiceOnly are created. That service's part lists
 * start empty, so each test can use containsExactly on the single part it adds.
 */
package com.valdetra.integrationcore.service;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.assertj.core.groups.Tuple.tuple;

import com.valdetra.integrationcore.dto.FieldKeyValue;
import com.valdetra.integrationcore.dto.FilterModel;
import com.valdetra.integrationcore.dto.InputModel;
import com.valdetra.integrationcore.dto.OutputModel;
import com.valdetra.integrationcore.dto.RestResponseState;
import com.valdetra.integrationcore.dto.ServiceKeyValue;
import com.valdetra.integrationcore.dto.enums.KeyValueType;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
class ServicePartsTests {

    @Autowired
    private ProviderService providerService;
    @Autowired
    private ServiceService serviceService;
    @Autowired
    private InputService inputService;
    @Autowired
    private OutputService outputService;
    @Autowired
    private FilterService filterService;
    @Autowired
    private HeaderService headerService;
    @Autowired
    private ResponseService responseService;

    /**
     * Set again by storeService before each test; JUnit builds a new test instance per method by
     * default, so no test sees another's service.
     */
    private long serviceId;

    @BeforeEach
    void storeService() throws Exception {
        long providerId = providerService.addProvider(Fixtures.provider(1L));
        serviceId = serviceService.saveServiceOnly(Fixtures.service(providerId, "ACTION"));
    }

    @Test
    void inputsWithKeyValues() {
        InputModel sent = Fixtures.input("in", Fixtures.keyValue("k1", "one"), Fixtures.keyValue("k2", "two")).setServiceId(serviceId);
        long id = inputService.add(sent);
        InputModel got = inputService.get(id);
        assertThat(got.getName()).isEqualTo("in");
        // The fixture sets input type 1, and the stored input is expected to report it as value
        // type 1.
        assertThat(got.getValueType()).isEqualTo((byte) 1);
        assertThat(got.getKeyValues()).extracting(FieldKeyValue::getCode).containsExactlyInAnyOrder("k1", "k2");
        assertThat(serviceService.get(serviceId).getInputs()).extracting(InputModel::getId).containsExactly(id);

        // Keeps k1 with its stored id and a new title, drops k2 and adds k3 without an id. The
        // update is expected to change k1 in place, delete k2 and insert k3, so k1's id survives.
        FieldKeyValue kept = got.getKeyValues().stream().filter(k -> k.getCode().equals("k1")).findFirst().get();
        kept.setTitle("uno");
        got.setKeyValues(new ArrayList<>(List.of(kept, Fixtures.keyValue("k3", "three"))));
        got.setTitle("changed").setValueType((byte) 3);
        inputService.update(got);
        InputModel updated = inputService.get(id);
        assertThat(updated.getTitle()).isEqualTo("changed");
        assertThat(updated.getValueType()).isEqualTo((byte) 3);
        assertThat(updated.getKeyValues()).extracting(FieldKeyValue::getTitle).containsExactlyInAnyOrder("uno", "three");
        assertThat(updated.getKeyValues()).extracting(FieldKeyValue::getId).contains(kept.getId());

        // Sending null key values is expected to leave the two stored key values alone, while
        // other fields such as the description still update.
        updated.setKeyValues(null);
        updated.setDescription("no key values sent");
        inputService.update(updated);
        assertThat(inputService.get(id).getKeyValues()).hasSize(2);
        assertThat(serviceService.get(serviceId).getInputs().get(0).getDescription()).isEqualTo("no key values sent");

        // Removing the input leaves the service with no inputs, as storeService created it.
        inputService.remove(id);
        assertThat(serviceService.get(serviceId).getInputs()).isEmpty();
    }

    @Test
    void outputs() throws Exception {
        long id = outputService.add(Fixtures.output("out").setServiceId(serviceId));
        OutputModel got = outputService.get(id);
        assertThat(got.getSchema()).isEqualTo("{}");
        outputService.update(got.setTitle("edited"));
        assertThat(serviceService.get(serviceId).getOutputs()).extracting(OutputModel::getTitle).containsExactly("edited");

        // Updating an output with another service id moves it: it leaves the first service's list
        // and appears under the second with the new name and value type 5.
        long otherService = serviceService.saveServiceOnly(Fixtures.service(providerService.addProvider(Fixtures.provider(1L)), "ACTION"));
        outputService.update(Fixtures.output("moved").setId(id).setServiceId(otherService).setValueType((byte) 5));
        assertThat(serviceService.get(serviceId).getOutputs()).isEmpty();
        assertThat(serviceService.get(otherService).getOutputs()).extracting(OutputModel::getName, OutputModel::getValueType)
                .containsExactly(tuple("moved", (byte) 5));

        outputService.delete(id);
        assertThat(serviceService.get(otherService).getOutputs()).isEmpty();
    }

    @Test
    void filters() {
        long id = filterService.add(Fixtures.filter("flt").setServiceId(serviceId));
        FilterModel got = filterService.get(id);
        assertThat(got.getValueType()).isEqualTo((byte) 3);
        assertThat(got.getValType()).isEqualTo("number");
        assertThat(got.getValue()).isEqualTo("f-flt");

        got.setValueType((byte) 4).setValType("text").setValue("new");
        filterService.update(got);
        assertThat(filterService.get(id)).extracting(FilterModel::getValueType, FilterModel::getValType, FilterModel::getValue)
                .containsExactly((byte) 4, "text", "new");
        assertThat(serviceService.get(serviceId).getFilters()).extracting(FilterModel::getId).containsExactly(id);

        FilterModel unknown = Fixtures.filter("none");
        unknown.setId(Long.MAX_VALUE);
        // Updating a filter whose id is not stored throws NoSuchElementException.
        assertThatThrownBy(() -> filterService.update(unknown)).isInstanceOf(NoSuchElementException.class);

        filterService.remove(id);
        assertThat(serviceService.get(serviceId).getFilters()).isEmpty();
    }

    @Test
    void headers() {
        // Both the add and the update send the form_data type, yet the pair is expected to be read
        // back with the header type. It should appear in the service's header list and leave form
        // data empty; only the value changes, to "xml".
        long id = headerService.add(Fixtures.pair("Accept", "json").setServiceId(serviceId).setType(KeyValueType.form_data.value));
        headerService.update(Fixtures.pair("Accept", "xml").setId(id).setType(KeyValueType.form_data.value));
        assertThat(headerService.get(id)).extracting(ServiceKeyValue::getId, ServiceKeyValue::getKey, ServiceKeyValue::getValue, ServiceKeyValue::getType)
                .containsExactly(id, "Accept", "xml", KeyValueType.header.value);
        assertThat(serviceService.get(serviceId).getHeader()).extracting(ServiceKeyValue::getKey, ServiceKeyValue::getValue)
                .containsExactly(tuple("Accept", "xml"));
        assertThat(serviceService.get(serviceId).getFormData()).isEmpty();

        headerService.remove(id);
        assertThat(serviceService.get(serviceId).getHeader()).isEmpty();
    }

    @Test
    void responseStates() {
        long id = responseService.add(Fixtures.state(200, "$.status").setServiceId(serviceId));
        // The update replaces status, path, type and condition type; the property value stays "ok"
        // because Fixtures.state sets it on both models.
        responseService.update(Fixtures.state(201, "$.created").setId(id).setType((byte) 3).setConditionType((byte) 4));
        RestResponseState got = responseService.get(id);
        assertThat(got).extracting(RestResponseState::getHttpStatusCode, RestResponseState::getPropertyPath,
                RestResponseState::getPropertyValue, RestResponseState::getType, RestResponseState::getConditionType, RestResponseState::getServiceId)
                .containsExactly(201, "$.created", "ok", (byte) 3, (byte) 4, 0L);
        assertThat(serviceService.get(serviceId).getRestResponseStates()).extracting(RestResponseState::getId).containsExactly(id);

        responseService.remove(id);
        assertThat(serviceService.get(serviceId).getRestResponseStates()).isEmpty();
    }
}
