/*
 * Integration tests that run AuthenticationService against the Spring Boot context and its
 * database. They check that a stored authentication round-trips with its header and form-data key
 * values, that update replaces its fields and key values, and that delete also removes the
 * key-value rows. They also check that a lookup by channel name follows the provider's
 * authentication id. Each test makes its own names or ids with Fixtures.unique or System.nanoTime,
 * so rows left by earlier runs do not collide.
 */
package com.valdetra.integrationcore.service;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.groups.Tuple.tuple;

import com.valdetra.integrationcore.Repository.AuthTypeRepository;
import com.valdetra.integrationcore.Repository.AuthenticationKeyValueRepository;
import com.valdetra.integrationcore.Repository.BodyTypeRepository;
import com.valdetra.integrationcore.Repository.ChannelAuthRepository;
import com.valdetra.integrationcore.dto.Authentication;
import com.valdetra.integrationcore.dto.AuthenticationKeyValue;
import com.valdetra.integrationcore.entity.AuthKeyValueEntity;
import com.valdetra.integrationcore.entity.AuthTypeEntity;
import com.valdetra.integrationcore.entity.AuthenticationDropDown;
import com.valdetra.integrationcore.entity.BodyTypeEntity;
import com.valdetra.integrationcore.entity.ChannelAuthEntity;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.support.TransactionTemplate;

@SpringBootTest
class AuthenticationServiceTests {

    @Autowired
    private AuthenticationService authenticationService;
    @Autowired
    private ProviderService providerService;
    @Autowired
    private AuthTypeRepository authTypeRepository;
    @Autowired
    private BodyTypeRepository bodyTypeRepository;
    @Autowired
    private AuthenticationKeyValueRepository authenticationKeyValueRepository;
    @Autowired
    private ChannelAuthRepository channelAuthRepository;
    @Autowired
    private TransactionTemplate transactionTemplate;
    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * Builds an authentication with one header pair and one form-data pair under the given keys.
     * saveGetUpdateAndDelete checks the stored auth type 1, body type 2, URL and token path
     * against these exact values, so changing them here means changing its assertions.
     */
    private static Authentication authentication(String name, String headerKey, String formKey) {
        Authentication authentication = new Authentication().setName(name).setUrl("http://localhost/token").setJson("{}")
                .setBodyType((byte) 2)
                .setHeader(List.of(new AuthenticationKeyValue().setKey(headerKey).setValue("h")))
                .setFormData(List.of(new AuthenticationKeyValue().setKey(formKey).setValue("f")));
        authentication.setAuthType((byte) 1);
        authentication.setTokenPath("$.token");
        return authentication;
    }

    @Test
    void saveGetUpdateAndDelete() {
        String name = Fixtures.unique("auth");
        Long id = authenticationService.save(authentication(name, "Authorization", "client_id"));

        Authentication got = authenticationService.get(id);
        assertThat(got).extracting(Authentication::getName, Authentication::getUrl, Authentication::getTokenPath,
                Authentication::getAuthType, Authentication::getBodyType).containsExactly(name, "http://localhost/token", "$.token", (byte) 1, (byte) 2);
        assertThat(got.getHeader()).extracting(AuthenticationKeyValue::getKey).containsExactly("Authorization");
        assertThat(got.getFormData()).extracting(AuthenticationKeyValue::getKey).containsExactly("client_id");
        // Header and form-data pairs come back together from one repository call keyed by the
        // authentication id, while get is expected to split them into the two lists checked above.
        assertThat(authenticationKeyValueRepository.getAuthKeyValueEntity(id)).extracting(AuthKeyValueEntity::getKey)
                .containsExactlyInAnyOrder("Authorization", "client_id");
        // getAll yields drop-down entries with the name as key and the id as value; contains is
        // used because the table holds other rows too.
        assertThat(authenticationService.getAll()).extracting(AuthenticationDropDown::getKey, AuthenticationDropDown::getValue)
                .contains(tuple(name, id));

        // The update sends a null URL, and the test expects the stored URL to become null, so
        // update writes the field as given instead of keeping the old value; header and form-data
        // keys are expected to be replaced, not merged.
        Authentication changed = authentication(name + "-2", "X-Key", "secret").setId(id).setUrl(null);
        authenticationService.update(changed);
        Authentication updated = authenticationService.get(id);
        assertThat(updated.getName()).isEqualTo(name + "-2");
        assertThat(updated.getUrl()).isNull();
        assertThat(updated.getHeader()).extracting(AuthenticationKeyValue::getKey).containsExactly("X-Key");
        assertThat(updated.getFormData()).extracting(AuthenticationKeyValue::getKey).containsExactly("secret");

        authenticationService.delete(id);
        assertThat(authenticationService.getAll()).extracting(AuthenticationDropDown::getValue).doesNotContain(id);
        // Deleting the authentication is expected to remove its key-value rows as well.
        assertThat(authenticationKeyValueRepository.getAuthKeyValueEntity(id)).isEmpty();
    }

    @Test
    void authAndBodyTypes() {
        authTypeRepository.save(new AuthTypeEntity().setCode(9001L).setTitle("Bearer"));
        bodyTypeRepository.save(new BodyTypeEntity().setCode(9001L).setTitle("JSON"));
        // Counting the table directly keeps the size check true whatever rows exist, since code
        // 9001 is saved again on every run; it shows that getAllAuthType returns every row rather
        // than a subset.
        Integer authTypes = jdbcTemplate.queryForObject("select count(*) from BRMS_CORE.TBS_AUTH_TYPE", Integer.class);
        assertThat(authenticationService.getAllAuthType()).hasSize(authTypes).extracting(AuthTypeEntity::getTitle).contains("Bearer");
        Integer bodyTypes = jdbcTemplate.queryForObject("select count(*) from BRMS_CORE.TBS_BODY_TYPE", Integer.class);
        assertThat(authenticationService.getAllBodyType()).hasSize(bodyTypes).extracting(BodyTypeEntity::getTitle).contains("JSON");
    }

    @Test
    void getByChannelName() throws Exception {
        Long authId = authenticationService.save(authentication(Fixtures.unique("auth"), "Authorization", "client_id"));
        String withAuth = Fixtures.unique("channel");
        providerService.addProvider(Fixtures.provider(1L).setName(withAuth).setAuthenticationId(authId));
        String withoutAuth = Fixtures.unique("channel");
        providerService.addProvider(Fixtures.provider(1L).setName(withoutAuth).setAuthenticationId(null));
        String zeroAuth = Fixtures.unique("channel");
        // Fixtures.provider sets authentication id 0, so this channel shows that an id of 0 is
        // treated like a null id: getByChannelName returns null, as it does for an unknown channel
        // name.
        providerService.addProvider(Fixtures.provider(1L).setName(zeroAuth));

        assertThat(authenticationService.getByChannelName(withAuth).getId()).isEqualTo(authId);
        assertThat(authenticationService.getByChannelName(withoutAuth)).isNull();
        assertThat(authenticationService.getByChannelName(zeroAuth)).isNull();
        assertThat(authenticationService.getByChannelName(Fixtures.unique("nobody"))).isNull();
    }

    @Test
    void channelAuthLinks() {
        // A nanoTime value serves as a channel id with no earlier links; two links are stored, and
        // findFirstByChannelId only has to return one of them.
        long channelId = System.nanoTime();
        channelAuthRepository.save(new ChannelAuthEntity().setChannelId(channelId).setAuthenticationId(1L));
        channelAuthRepository.save(new ChannelAuthEntity().setChannelId(channelId).setAuthenticationId(2L));
        assertThat(channelAuthRepository.findFirstByChannelId(channelId).getChannelId()).isEqualTo(channelId);

        // The bulk delete runs inside a transaction opened by TransactionTemplate, since the test
        // method has none of its own; after it commits, no link for the channel is expected to
        // remain.
        transactionTemplate.executeWithoutResult(status -> channelAuthRepository.deleteAllByChannelId(channelId));
        assertThat(channelAuthRepository.findFirstByChannelId(channelId)).isNull();
    }
}
