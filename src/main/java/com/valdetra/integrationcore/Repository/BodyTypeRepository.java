/*
 * Spring Data JPA repository for BodyTypeEntity with Long ids; findAll returns every row as a
 * List.
 */
package com.valdetra.integrationcore.Repository;

import com.valdetra.integrationcore.entity.BodyTypeEntity;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface BodyTypeRepository extends JpaRepository<BodyTypeEntity, Long> {

    @Override
    List<BodyTypeEntity> findAll();

}
