/*
 * Spring Data JPA repository for TriggerIngredientEntity with one lookup by trigger service.
 */
package com.valdetra.integrationcore.Repository;

import com.valdetra.integrationcore.entity.CoreServiceEntity;
import com.valdetra.integrationcore.entity.TriggerIngredientEntity;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface TriggerIngredientRepository extends JpaRepository<TriggerIngredientEntity, Long> {
    /**
     * The Is keyword is an equality match on the trigger association; a service with no
     * ingredients gives an empty list.
     */
    List<TriggerIngredientEntity> findAllByTriggerIs(CoreServiceEntity trigger);
}
