/*
 * Spring Data JPA repository for RecipeEntity with per-user listing, a count by trigger and a
 * native query that lists sub-flow recipes.
 */
package com.valdetra.integrationcore.Repository;

import com.valdetra.integrationcore.dto.SubFlowEnitity;
import com.valdetra.integrationcore.entity.RecipeEntity;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

@Repository
public interface RecipeRepository extends JpaRepository<RecipeEntity, Long> {

    List<RecipeEntity> findAllByUserIdOrderByIdAsc(long userId);

    /**
     * Lists a recipe only when its trigger service flag contains SUBFLOW_START and a specification
     * in the appsan_crm schema has product_number equal to the recipe id cast to text; the columns
     * are aliased title and id for the SubFlowEnitity results.
     */
    @Query(nativeQuery = true, value =  "SELECT SPEC.NAME AS title, R.ID AS id FROM BRMS_CORE.TBL_RECIPE R\n" +
            "            INNER JOIN BRMS_CORE.TBL_SERVICE SRV ON R.TRIGGER_ID = SRV.ID\n" +
            "            INNER JOIN appsan_crm.TBL_PRODUCT_SPECIFICATION SPEC ON   SPEC.product_number= cast ( R.ID as varchar(255))\n" +
            "            WHERE SRV.FLAG like '%SUBFLOW_START%'")
    List<SubFlowEnitity> findSubFlows();

    /**
     * Counts recipes whose TRIGGER_ID is this service id; zero when none.
     */
    long countByTriggerId(long id);

}
