/*
 * Stores and reads authentication configurations, each made of a main record and a set of
 * key-value pairs split into headers and form data. Reads rebuild the DTO from the main entity and
 * its pairs, sorting each pair by its stored type. Writes build the main entity from the DTO, then
 * create the pairs again from the header and form-data lists. Update and delete first remove every
 * existing pair of the record, so pairs are replaced as a whole rather than merged. Every public
 * method runs inside a Spring transaction.
 */
package com.valdetra.integrationcore.service;

import com.valdetra.integrationcore.Repository.AuthTypeRepository;
import com.valdetra.integrationcore.Repository.AuthenticationKeyValueRepository;
import com.valdetra.integrationcore.Repository.AuthenticationRepository;
import com.valdetra.integrationcore.Repository.BodyTypeRepository;
import com.valdetra.integrationcore.Repository.ChannelAuthRepository;
import com.valdetra.integrationcore.Repository.CoreChannelRepository;
import com.valdetra.integrationcore.dto.Authentication;
import com.valdetra.integrationcore.dto.AuthenticationKeyValue;
import com.valdetra.integrationcore.dto.enums.KeyValueType;
import com.valdetra.integrationcore.entity.AuthKeyValueEntity;
import com.valdetra.integrationcore.entity.AuthTypeEntity;
import com.valdetra.integrationcore.entity.AuthenticationDropDown;
import com.valdetra.integrationcore.entity.AuthenticationEntity;
import com.valdetra.integrationcore.entity.BodyTypeEntity;
import com.valdetra.integrationcore.entity.CoreChannelEntity;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class AuthenticationService {
    @Autowired
    private AuthTypeRepository authTypeRepository;
    @Autowired
    private BodyTypeRepository bodyTypeRepository;
    @Autowired
    private AuthenticationRepository authenticationRepository;
    @Autowired
    private AuthenticationKeyValueRepository authenticationKeyValueRepository;
    @Autowired
    private ChannelAuthRepository channelAuthRepository;
    @Autowired
    private CoreChannelRepository channelRepository;


    @Transactional
    public Authentication getByChannelName(String   name) {
        CoreChannelEntity channelEntity = channelRepository.findFirstByName(name);
        Authentication authentication = null;
        if (channelEntity != null && channelEntity.getAuthenticationId() != null && channelEntity.getAuthenticationId() != 0)
            authentication =get(channelEntity.getAuthenticationId());
        return authentication;
    }


    @Transactional
    public List<AuthTypeEntity> getAllAuthType() {
       return authTypeRepository.findAll();
    }

    @Transactional
    public List<BodyTypeEntity> getAllBodyType() {
        return bodyTypeRepository.findAll();
    }

    @Transactional
    public void delete(Long authenticationId) {
        // getOne gives a lazy JPA reference, which is enough to match pairs by their parent. Pairs
        // are removed before the record they point to.
        AuthenticationEntity authenticationEntity = authenticationRepository.getOne(authenticationId);
        authenticationKeyValueRepository.deleteAllByAuthentication(authenticationEntity);
        authenticationRepository.deleteById(authenticationId);
    }


    @Transactional
    public Authentication get(Long authenticationId) {    //return header  and formData together
        // getOne does not hit the database here; an unknown id shows up as an exception when the
        // first field is read below.
        AuthenticationEntity authenticationEntity = authenticationRepository.getOne(authenticationId);
        List<AuthKeyValueEntity> authKeyValueEntities = authenticationKeyValueRepository.findAllByAuthentication(authenticationEntity);
        Authentication authentication = new Authentication();
        authentication.setId(authenticationEntity.getId());
        authentication.setName(authenticationEntity.getName());
        authentication.setUrl(authenticationEntity.getUrl());
        authentication.setAuthType(authenticationEntity.getAuthType());
        authentication.setJson(authenticationEntity.getJson());
        authentication.setBodyType(authenticationEntity.getBodyType());
        authentication.setTokenPath(authenticationEntity.getTokenPath());
        List<AuthenticationKeyValue> header = new ArrayList<>();
        List<AuthenticationKeyValue> formData = new ArrayList<>();
        for (AuthKeyValueEntity authKeyValueEntity : authKeyValueEntities
        ){
            AuthenticationKeyValue authenticationKeyValue = new AuthenticationKeyValue();
            authenticationKeyValue.setId(authKeyValueEntity.getId());
            authenticationKeyValue.setKey(authKeyValueEntity.getKey());
            authenticationKeyValue.setType(authKeyValueEntity.getType());
            authenticationKeyValue.setValue(authKeyValueEntity.getValue());
            // Only pairs whose stored type equals the header value go to header. Any other value,
            // including one that matches no enum constant, lands in formData.
            if (authKeyValueEntity.getType()==(KeyValueType.header.value))
                header.add(authenticationKeyValue );
            else
                formData.add(authenticationKeyValue);
        }
        authentication.setHeader(header);
        authentication.setFormData(formData);
        return authentication;
    }




    @Transactional
    public void update(Authentication authentication) {
        // The id must already exist. The fields are copied onto this managed entity and never
        // passed to save. JPA writes the changes when the transaction commits, because the entity
        // is tracked.
        AuthenticationEntity authenticationEntity = authenticationRepository.getOne(authentication.getId());
        AuthenticationEntity newEntity = getAuthenticationEntity(authentication);
        authenticationEntity = updateEntity(authenticationEntity, newEntity);
        // Replacing the pairs drops any pair missing from the request and ignores pair ids sent by
        // the caller. For example, a record with 2 headers updated with 1 header and an empty
        // form-data list ends with exactly 1 pair row.
        authenticationKeyValueRepository.deleteAllByAuthentication(authenticationEntity);
        List<AuthKeyValueEntity> authKeyValueEntities = getAuthKeyValueEntity(authentication.getHeader(), KeyValueType.header, authenticationEntity);
        authenticationKeyValueRepository.saveAll(authKeyValueEntities);
        List<AuthKeyValueEntity> formDataEntities = getAuthKeyValueEntity(authentication.getFormData(), KeyValueType.form_data, authenticationEntity);
        authenticationKeyValueRepository.saveAll(formDataEntities);
    }

    @Transactional
    public Long save(Authentication authentication) {
        // The DTO id is not copied, so save always inserts a new record, even if the caller set an
        // id.
        AuthenticationEntity authenticationEntity = getAuthenticationEntity(authentication);
        // The entity returned by save is reassigned, so the pairs built below point to the
        // persisted record and the generated id can be returned.
        authenticationEntity = authenticationRepository.save(authenticationEntity);
        List<AuthKeyValueEntity> authKeyValueEntities = getAuthKeyValueEntity(authentication.getHeader(), KeyValueType.header, authenticationEntity);
        authenticationKeyValueRepository.saveAll(authKeyValueEntities);

        List<AuthKeyValueEntity> formDataEntities = getAuthKeyValueEntity(authentication.getFormData(), KeyValueType.form_data, authenticationEntity);
        authenticationKeyValueRepository.saveAll(formDataEntities);
        return authenticationEntity.getId();
    }

    @Transactional
    public List<AuthenticationDropDown> getAll() {
        List<AuthenticationDropDown> authenticationDropDowns = new ArrayList<>();
        List<AuthenticationEntity> authenticationEntities = authenticationRepository.findAll();
        for (AuthenticationEntity authenticationEntity : authenticationEntities
        ) {
            AuthenticationDropDown authenticationDropDown = new AuthenticationDropDown();
            authenticationDropDown.setKey(authenticationEntity.getName());
            authenticationDropDown.setValue(authenticationEntity.getId());
            authenticationDropDowns.add(authenticationDropDown);
        }
        return authenticationDropDowns;
    }




    /**
     * The stored type comes from the type argument, not from each item's own type. No id is
     * copied, so every result is a new row.
     */
    private List<AuthKeyValueEntity> getAuthKeyValueEntity(List<AuthenticationKeyValue> authenticationKeyValues, KeyValueType type, AuthenticationEntity authenticationEntity) {
        List<AuthKeyValueEntity> authKeyValueEntities = new ArrayList<>();
        // An empty list gives no rows. A null list fails with a NullPointerException, so callers
        // of save and update must send both header and formData lists.
        for (AuthenticationKeyValue authenticationKeyValue : authenticationKeyValues
        ) {
            AuthKeyValueEntity authKeyValueEntity = new AuthKeyValueEntity();
            // Linking each row to the parent entity is what lets findAllByAuthentication and
            // deleteAllByAuthentication find it later.
            authKeyValueEntity.setAuthentication(authenticationEntity);
            authKeyValueEntity.setKey(authenticationKeyValue.getKey());
            authKeyValueEntity.setValue(authenticationKeyValue.getValue());
            authKeyValueEntity.setType(type.value);
            authKeyValueEntities.add(authKeyValueEntity);
        }
        return authKeyValueEntities;
    }


    private AuthenticationEntity getAuthenticationEntity(Authentication authentication) {
        // The id is left unset, so the result is a detached new object. save persists it as a
        // fresh row, while update only uses it as a carrier of values for updateEntity.
        AuthenticationEntity authenticationEntity = new AuthenticationEntity();
        authenticationEntity.setName(authentication.getName());
        authenticationEntity.setUrl(authentication.getUrl());
        authenticationEntity.setJson(authentication.getJson());
        authenticationEntity.setAuthType(authentication.getAuthType());
        authenticationEntity.setBodyType(authentication.getBodyType());
        authenticationEntity.setTokenPath(authentication.getTokenPath());
        return authenticationEntity;
    }

    private AuthenticationEntity updateEntity(AuthenticationEntity authentication, AuthenticationEntity newEntity) {
        // Overwrites the six editable fields and keeps the existing id. It returns the same
        // instance it was given, so the managed entity in update stays the one that is tracked.
        authentication.setName(newEntity.getName());
        authentication.setUrl(newEntity.getUrl());
        authentication.setJson(newEntity.getJson());
        authentication.setAuthType(newEntity.getAuthType());
        authentication.setBodyType(newEntity.getBodyType());
        authentication.setTokenPath(newEntity.getTokenPath());
        return authentication;
    }


}
