/*
 * Stores RestResponseState rules for a core service, each holding an HTTP status code, a property
 * path and value, a type and a condition type, as RestResponseStateEntity rows. add builds a new
 * entity linked to the service by id and returns its generated id. update loads the stored entity
 * and copies those five rule fields onto it, leaving the service link as it was. get converts a
 * stored entity back through createRestResponseState. Each public method runs in one transaction.
 */
package com.valdetra.integrationcore.service;

import com.valdetra.integrationcore.Repository.CoreServiceRepository;
import com.valdetra.integrationcore.Repository.RestResponseStateRepository;
import com.valdetra.integrationcore.dto.RestResponseState;
import com.valdetra.integrationcore.entity.RestResponseStateEntity;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ResponseService {
    @Autowired
    private RestResponseStateRepository restResponseStateRepository;

    @Autowired
    private CoreServiceRepository coreServiceRepository;

    @Transactional
    public long add(RestResponseState restResponseState){
        RestResponseStateEntity restResponseStateEntity = createRestResponseStateEntity(restResponseState);
        return restResponseStateRepository.save(restResponseStateEntity).getId();
    }

    @Transactional
    public void update(RestResponseState restResponseState){
        // Only the five rule fields change; the owning service is never reassigned, so the
        // request's serviceId plays no part in an update.
        RestResponseStateEntity restResponseStateEntity = restResponseStateRepository.getOne(restResponseState.getId());
        restResponseStateEntity.setHttpStatusCode(restResponseState.getHttpStatusCode());
        restResponseStateEntity.setPropertyPath(restResponseState.getPropertyPath());
        restResponseStateEntity.setPropertyValue(restResponseState.getPropertyValue());
        restResponseStateEntity.setType(restResponseState.getType());
        restResponseStateEntity.setConditionType(restResponseState.getConditionType());
        restResponseStateRepository.save(restResponseStateEntity);
    }

    @Transactional
    public RestResponseState get(long id) {
        // getOne gives a reference that loads lazily; an unknown id fails when
        // createRestResponseState first reads a field, still inside this transaction.
        RestResponseStateEntity restResponseStateEntity = restResponseStateRepository.getOne(id);
        return createRestResponseState(restResponseStateEntity);
    }

    @Transactional
    public void remove(long id) {
        restResponseStateRepository.deleteById(id);
    }


    private RestResponseStateEntity createRestResponseStateEntity(RestResponseState restResponseState){

        RestResponseStateEntity restResponseStateEntity = new RestResponseStateEntity();
        restResponseStateEntity.setConditionType(restResponseState.getConditionType());
        // The service is linked as a getOne reference rather than loaded, so an unknown service id
        // is not detected at this line.
        restResponseStateEntity.setCoreServiceEntity(coreServiceRepository.getOne(restResponseState.getServiceId()));
        restResponseStateEntity.setHttpStatusCode(restResponseState.getHttpStatusCode());
        restResponseStateEntity.setPropertyPath(restResponseState.getPropertyPath());
        restResponseStateEntity.setPropertyValue(restResponseState.getPropertyValue());
        restResponseStateEntity.setType(restResponseState.getType());
        return restResponseStateEntity;
    }

    /**
     * Copies the id and the five rule fields; the linked service is not read, so converting does
     * not load it.
     */
    private RestResponseState createRestResponseState(RestResponseStateEntity restResponseStateEntity){

        RestResponseState restResponseState = new RestResponseState();
        restResponseState.setConditionType(restResponseStateEntity.getConditionType());
        restResponseState.setHttpStatusCode(restResponseStateEntity.getHttpStatusCode());
        restResponseState.setId(restResponseStateEntity.getId());
        restResponseState.setPropertyPath(restResponseStateEntity.getPropertyPath());
        restResponseState.setPropertyValue(restResponseStateEntity.getPropertyValue());
        restResponseState.setType(restResponseStateEntity.getType());
        return restResponseState;
    }

}
