/*
 * Spring Data JPA repository for DynamicFieldMappingEntity, listing mappings by recipe and type or
 * by recipe action.
 */
package com.valdetra.integrationcore.Repository;

import com.valdetra.integrationcore.entity.DynamicFieldMappingEntity;
import com.valdetra.integrationcore.entity.RecipeActionEntity;
import com.valdetra.integrationcore.entity.RecipeEntity;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface DynamicFieldMappingRepository extends JpaRepository<DynamicFieldMappingEntity, Long> {
    /**
     * Both conditions must hold: the mapping belongs to this recipe and its type equals the given
     * byte exactly.
     */
    List<DynamicFieldMappingEntity> findAllByRecipeAndType(RecipeEntity recipe, byte type);

    /**
     * Returns an empty list when the recipe action has no mappings.
     */
    List<DynamicFieldMappingEntity> findAllByRecipeAction(RecipeActionEntity recipeAction);
}
