/*
 * Spring Data JPA repository for TriggerFieldEntity with one lookup by trigger service.
 */
package com.valdetra.integrationcore.Repository;

import com.valdetra.integrationcore.entity.CoreServiceEntity;
import com.valdetra.integrationcore.entity.TriggerFieldEntity;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface TriggerFieldRepository extends JpaRepository<TriggerFieldEntity, Long> {
    /**
     * The Is keyword is an equality match on the trigger association; a service with no fields
     * gives an empty list.
     */
    List<TriggerFieldEntity> findAllByTriggerIs(CoreServiceEntity trigger);
}
