/*
 * Spring Data JPA repository for VariableValueEntity with one lookup by variable.
 */
package com.valdetra.integrationcore.Repository;

import com.valdetra.integrationcore.entity.VariableEntity;
import com.valdetra.integrationcore.entity.VariableValueEntity;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface VariableValueRepository extends JpaRepository<VariableValueEntity, Long> {
    /**
     * Returns every value whose variable association is the given entity, or an empty list.
     */
    List<VariableValueEntity> findAllByVariable(VariableEntity variable);
}
