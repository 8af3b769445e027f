/*
 * Spring Data JPA repository for FieldKeyValueEntity with Long ids, offering only the inherited
 * CRUD and paging methods.
 */
package com.valdetra.integrationcore.Repository;

import com.valdetra.integrationcore.entity.FieldKeyValueEntity;

import org.springframework.data.jpa.repository.JpaRepository;

public interface FieldKeyValueRepository extends JpaRepository<FieldKeyValueEntity, Long> {
}
