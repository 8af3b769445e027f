/*
 * Spring Data JPA repository for VariableConditionEntity with one lookup by variable value.
 */
package com.valdetra.integrationcore.Repository;

import com.valdetra.integrationcore.entity.VariableConditionEntity;
import com.valdetra.integrationcore.entity.VariableValueEntity;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface VariableConditionRepository extends JpaRepository<VariableConditionEntity, Long> {
    /**
     * Returns every condition whose variableValue association is the given entity, or an empty
     * list when it has none.
     */
    List<VariableConditionEntity> findAllByVariableValue(VariableValueEntity variableValue);
}
