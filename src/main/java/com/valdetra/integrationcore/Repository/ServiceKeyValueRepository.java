/*
 * Spring Data JPA repository for ServiceKeyValueEntity, batch saved, listed and deleted per
 * CoreServiceEntity.
 */
package com.valdetra.integrationcore.Repository;

import com.valdetra.integrationcore.entity.CoreServiceEntity;
import com.valdetra.integrationcore.entity.ServiceKeyValueEntity;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ServiceKeyValueRepository extends JpaRepository<ServiceKeyValueEntity, Long> {

    @Override
    <S extends ServiceKeyValueEntity> List<S> saveAll(Iterable<S> iterable);

    List<ServiceKeyValueEntity> findAllByCoreServiceEntity(CoreServiceEntity coreServiceEntity);
    /**
     * Derived delete: the matching rows are loaded and removed one by one, so it needs an active
     * transaction.
     */
    void deleteAllByCoreServiceEntity(CoreServiceEntity coreServiceEntity);

}
