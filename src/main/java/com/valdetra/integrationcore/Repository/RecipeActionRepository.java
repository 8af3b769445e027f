/*
 * Spring Data JPA repository for RecipeActionEntity with lookups by recipe and by id list, plus a
 * usage count per action.
 */
package com.valdetra.integrationcore.Repository;

import com.valdetra.integrationcore.entity.RecipeActionEntity;
import com.valdetra.integrationcore.entity.RecipeEntity;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface RecipeActionRepository extends JpaRepository<RecipeActionEntity, Long> {
    List<RecipeActionEntity> findAllByRecipe(RecipeEntity recipe);
    /**
     * Ids with no row are left out of the result without error.
     */
    List<RecipeActionEntity> findAllByIdIn(List<Long> ids);

    /**
     * Zero when no recipe action uses this action id.
     */
    long countByActionId(long id);

}
