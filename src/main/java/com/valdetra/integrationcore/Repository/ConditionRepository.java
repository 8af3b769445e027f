/*
 * Spring Data JPA repository for ConditionEntity with one lookup by connection.
 */
package com.valdetra.integrationcore.Repository;

import com.valdetra.integrationcore.entity.ConditionEntity;
import com.valdetra.integrationcore.entity.ConnectionEntity;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ConditionRepository extends JpaRepository<ConditionEntity, Long> {
    /**
     * Returns every condition whose connection association is the given entity, or an empty list.
     */
    List<ConditionEntity> findAllByConnection(ConnectionEntity connectionEntity);
}
