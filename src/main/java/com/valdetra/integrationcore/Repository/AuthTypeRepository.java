/*
 * Spring Data JPA repository for AuthTypeEntity with Long ids and the standard CRUD methods.
 */
package com.valdetra.integrationcore.Repository;

import com.valdetra.integrationcore.entity.AuthTypeEntity;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface AuthTypeRepository extends JpaRepository<AuthTypeEntity, Long> {

    /**
     * Unpaged and unsorted, so every auth type row is loaded at once.
     */
    @Override
    List<AuthTypeEntity> findAll();
}
