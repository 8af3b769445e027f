/*
 * Spring Data JPA repository for RecipeTriggerFieldEntity with one lookup by recipe.
 */
package com.valdetra.integrationcore.Repository;

import com.valdetra.integrationcore.entity.RecipeEntity;
import com.valdetra.integrationcore.entity.RecipeTriggerFieldEntity;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface RecipeTriggerFieldRepository extends JpaRepository<RecipeTriggerFieldEntity, Long> {
    /**
     * Returns every trigger field whose recipe association is the given recipe, or an empty list
     * when it has none.
     */
    List<RecipeTriggerFieldEntity> findAllByRecipe(RecipeEntity recipe);
}
