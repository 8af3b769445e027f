/*
 * Spring Data JPA repository for RecipeActionFieldEntity with two lookups by recipe action id, one
 * derived and one native.
 */
package com.valdetra.integrationcore.Repository;

import com.valdetra.integrationcore.entity.RecipeActionFieldEntity;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface RecipeActionFieldRepository extends JpaRepository<RecipeActionFieldEntity, Long> {

    /**
     * Derived query on the recipeActionId path; the primitive long means a null id cannot be
     * passed.
     */
    List<RecipeActionFieldEntity> findAllByRecipeActionId(long recipeActionId);

    @Query(nativeQuery = true, value = "select o.* from BRMS_CORE.TBL_RECIPE_ACTION_FIELD o where o.RECIPE_ACTION_ID=:recipeActionId")
    List<RecipeActionFieldEntity> getAllByRecipeActionId(@Param("recipeActionId") Long recipeActionId);

}
