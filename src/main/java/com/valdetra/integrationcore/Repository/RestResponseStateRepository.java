/*
 * Spring Data JPA repository for RestResponseStateEntity, batch saved, listed and deleted per
 * CoreServiceEntity.
 */
package com.valdetra.integrationcore.Repository;

import com.valdetra.integrationcore.entity.CoreServiceEntity;
import com.valdetra.integrationcore.entity.RestResponseStateEntity;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface RestResponseStateRepository extends JpaRepository<RestResponseStateEntity, Long> {

    @Override
    <S extends RestResponseStateEntity> List<S> saveAll(Iterable<S> iterable);

    List<RestResponseStateEntity> findAllByCoreServiceEntity(CoreServiceEntity coreServiceEntity);

    /**
     * Derived delete: the matching rows are loaded and removed one by one, so it needs an active
     * transaction.
     */
    void deleteAllByCoreServiceEntity(CoreServiceEntity coreServiceEntity);

}
