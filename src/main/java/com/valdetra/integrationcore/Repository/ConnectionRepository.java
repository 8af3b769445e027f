/*
 * Spring Data JPA repository for ConnectionEntity with one lookup by recipe.
 */
package com.valdetra.integrationcore.Repository;

import com.valdetra.integrationcore.entity.ConnectionEntity;
import com.valdetra.integrationcore.entity.RecipeEntity;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ConnectionRepository extends JpaRepository<ConnectionEntity, Long> {
    /**
     * Returns every connection whose recipe association is the given entity, or an empty list.
     */
    List<ConnectionEntity> findAllByRecipe(RecipeEntity recipe);
}
