/*
 * Creates, updates, reads and deletes a core service's key-value entries of the header kind. Every
 * entity created here is typed as a header and linked to the service named by the DTO's serviceId.
 * Updates change only the key and value, so the owning service and the type stay as stored. Reads
 * map the entity back to a DTO that includes its stored type.
 */
package com.valdetra.integrationcore.service;

import com.valdetra.integrationcore.Repository.CoreServiceRepository;
import com.valdetra.integrationcore.Repository.ServiceKeyValueRepository;
import com.valdetra.integrationcore.dto.ServiceKeyValue;
import com.valdetra.integrationcore.dto.enums.KeyValueType;
import com.valdetra.integrationcore.entity.ServiceKeyValueEntity;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class HeaderService {

    @Autowired
    private ServiceKeyValueRepository serviceKeyValueRepository;

    @Autowired
    private CoreServiceRepository coreServiceRepository;

    @Transactional
    public long add(ServiceKeyValue serviceKeyValue) {
        ServiceKeyValueEntity serviceKeyValueEntity = createServiceKeyValue(serviceKeyValue);
        return serviceKeyValueRepository.save(serviceKeyValueEntity).getId();
    }

    @Transactional
    public void update(ServiceKeyValue serviceKeyValue) {
        // getOne returns a reference without loading the row, so an unknown id throws
        // EntityNotFoundException when setKey first touches it.
        ServiceKeyValueEntity serviceKeyValueEntity = serviceKeyValueRepository.getOne(serviceKeyValue.getId());
        serviceKeyValueEntity.setKey(serviceKeyValue.getKey());
        serviceKeyValueEntity.setValue(serviceKeyValue.getValue());
        serviceKeyValueRepository.save(serviceKeyValueEntity);
    }

    @Transactional
    public ServiceKeyValue get(long id) {
        // Maps the reference from getOne inside the transaction, so the caller gets a loaded copy;
        // an unknown id throws EntityNotFoundException when the mapper first reads the entity.
        ServiceKeyValueEntity serviceKeyValueEntity = serviceKeyValueRepository.getOne(id);
        return createServiceKeyValue(serviceKeyValueEntity);
    }

    @Transactional
    public void remove(long id) {
        serviceKeyValueRepository.deleteById(id);
    }

    /**
     * Builds a new, unsaved entity from the DTO. The service comes from getOne as a reference, so
     * the service row is not read here.
     */
    private ServiceKeyValueEntity createServiceKeyValue(ServiceKeyValue serviceKeyValue) {
        ServiceKeyValueEntity serviceKeyValueEntity = new ServiceKeyValueEntity();
        serviceKeyValueEntity.setCoreServiceEntity(coreServiceRepository.getOne(serviceKeyValue.getServiceId()));
        // The type is always header, whatever type the incoming DTO carries.
        serviceKeyValueEntity.setType(KeyValueType.header.value);
        serviceKeyValueEntity.setKey(serviceKeyValue.getKey());
        serviceKeyValueEntity.setValue(serviceKeyValue.getValue());
        return serviceKeyValueEntity;
    }

    /**
     * Overload picked by argument type: entity to DTO, copying id, key, value and type but not the
     * owning service.
     */
    private ServiceKeyValue createServiceKeyValue(ServiceKeyValueEntity serviceKeyValueEntity) {
        ServiceKeyValue serviceKeyValue = new ServiceKeyValue();
        serviceKeyValue.setId(serviceKeyValueEntity.getId());
        serviceKeyValue.setKey(serviceKeyValueEntity.getKey());
        serviceKeyValue.setValue(serviceKeyValueEntity.getValue());
        serviceKeyValue.setType(serviceKeyValueEntity.getType());
        return serviceKeyValue;
    }

}
