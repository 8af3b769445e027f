/*
 * Spring Data JPA repository for VariableEntity with one lookup by recipe action.
 */
package com.valdetra.integrationcore.Repository;

import com.valdetra.integrationcore.entity.RecipeActionEntity;
import com.valdetra.integrationcore.entity.VariableEntity;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface VariableRepository extends JpaRepository<VariableEntity, Long> {
    /**
     * Returns every variable whose recipeAction association is the given entity, or an empty list.
     */
    List<VariableEntity> findAllByRecipeAction(RecipeActionEntity recipeAction);
}
