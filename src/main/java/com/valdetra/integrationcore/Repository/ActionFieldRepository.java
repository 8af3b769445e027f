/*
 * Spring Data JPA repository for ActionFieldEntity rows with Long ids, adding one lookup by
 * action.
 */
package com.valdetra.integrationcore.Repository;

import com.valdetra.integrationcore.entity.ActionFieldEntity;
import com.valdetra.integrationcore.entity.CoreServiceEntity;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ActionFieldRepository extends JpaRepository<ActionFieldEntity, Long> {
    /**
     * The Is keyword is an equality match, so this returns the fields tied to exactly this action,
     * or an empty list.
     */
    List<ActionFieldEntity> findAllByActionIs(CoreServiceEntity action);
}
