/*
 * Static factories build the provider, service and service-part models that the service tests
 * send, using fixed field values that those tests assert on after a round trip through the
 * database.
 */
package com.valdetra.integrationcore.service;

import com.valdetra.integrationcore.dto.FieldKeyValue;
import com.valdetra.integrationcore.dto.FilterModel;
import com.valdetra.integrationcore.dto.InputModel;
import com.valdetra.integrationcore.dto.OutputModel;
import com.valdetra.integrationcore.dto.Provider;
import com.valdetra.integrationcore.dto.RestResponseState;
import com.valdetra.integrationcore.dto.ServiceKeyValue;
import com.valdetra.integrationcore.dto.ServiceModel;
import com.valdetra.integrationcore.dto.enums.TransformType;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the models the tests store. Names carry a unique suffix, so runs do not collide with rows
 * left by earlier runs.
 */
final class Fixtures {

    private Fixtures() {
    }

    static String unique(String name) {
        // Appends a hyphen and the current nanoTime reading, so unique("auth") gives "auth-"
        // followed by that number; tests find their own rows by such names.
        return name + "-" + System.nanoTime();
    }

    static Provider provider(long userId) {
        // The authentication id is set to 0 rather than left unset; AuthenticationServiceTests
        // relies on this for its zero-id case, and tests that need a real or null id override it.
        return new Provider().setName(unique("provider")).setTitle("Provider").setDescription("desc")
                .setImageUrl("http://img").setColor("red").setStatus(1).setUserId(userId).setAuthenticationId(0L);
    }

    static FieldKeyValue keyValue(String code, String title) {
        FieldKeyValue keyValue = new FieldKeyValue();
        keyValue.setCode(code);
        keyValue.setTitle(title);
        return keyValue;
    }

    static InputModel input(String name, FieldKeyValue... keyValues) {
        // The key values go into a mutable ArrayList copy of the varargs, so tests can change the
        // list later; the title is the name plus " title", as in the output factory.
        return new InputModel().setName(name).setTitle(name + " title").setDescription("in").setInputType((byte) 1)
                .setValue("v-" + name).setValType("text").setKeyValues(new ArrayList<>(List.of(keyValues)));
    }

    static OutputModel output(String name) {
        // Schema "{}" and value type 2 are the values the output round-trip assertions read back.
        return new OutputModel().setName(name).setTitle(name + " title").setSchema("{}").setValueType((byte) 2);
    }

    static FilterModel filter(String name) {
        // The value "f-" plus the name, value type 3 and val type "number" are the exact values
        // ServicePartsTests reads back before changing them.
        FilterModel filter = new FilterModel().setValue("f-" + name).setValueType((byte) 3).setValType("number").setPattern("\\d+");
        filter.setName(name);
        filter.setTitle(name + " title");
        filter.setInputType((byte) 1);
        return filter;
    }

    static ServiceKeyValue pair(String key, String value) {
        return new ServiceKeyValue().setKey(key).setValue(value);
    }

    static RestResponseState state(int status, String path) {
        // Property value "ok" is set on every state this builds, so the response-state update test
        // still reads "ok" afterwards.
        return new RestResponseState().setHttpStatusCode(status).setPropertyPath(path).setPropertyValue("ok")
                .setType((byte) 1).setConditionType((byte) 2);
    }

    /**
     * A service with two inputs (the first with two key values), one output, one filter, one header,
     * one form-data pair, one response state and a JSON transform.
     */
    static ServiceModel service(long providerId, String flag) {
        // Every list is a mutable ArrayList, so the update tests can add, remove or replace parts
        // on the model before sending it again.
        ServiceModel service = new ServiceModel().setName(unique("service")).setProviderId(providerId).setFlag(flag)
                .setHttpMethod("POST").setServiceType((byte) 1).setEndPoint("http://localhost/api")
                .setInputs(new ArrayList<>(List.of(input("a", keyValue("k1", "one"), keyValue("k2", "two")), input("b"))))
                .setOutputs(new ArrayList<>(List.of(output("out"))))
                .setFilters(new ArrayList<>(List.of(filter("flt"))))
                .setHeader(new ArrayList<>(List.of(pair("Accept", "json"))))
                .setFormData(new ArrayList<>(List.of(pair("grant", "client"))))
                .setRestResponseStates(new ArrayList<>(List.of(state(200, "$.status"))))
                .setTransformType(TransformType.JSON).setTransform("{\"a\":1}");
        service.setTitle("Service");
        return service;
    }
}
