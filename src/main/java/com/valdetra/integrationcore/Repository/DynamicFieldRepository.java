/*
 * Native SQL lookups of DynamicFieldEntity rows in the brms_core schema, each reaching the fields
 * through tbl_dynamic_field_mapping joined on dynamic_field_id. Two queries pick the fields of a
 * sub-flow recipe by the flag of its action or trigger service, and two pick them directly by
 * recipe and service or by recipe action. None uses DISTINCT, so a field mapped more than once
 * appears more than once.
 */
package com.valdetra.integrationcore.Repository;

import com.valdetra.integrationcore.entity.DynamicFieldEntity;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

@Repository
public interface DynamicFieldRepository extends JpaRepository<DynamicFieldEntity, Long> {

    /**
     * Fields mapped on actions of the given recipe whose service flag contains SUBFLOW_RETURN;
     * LIKE with % on both sides matches the text anywhere in the flag.
     */
    @Query(nativeQuery = true, value = "select dyn.* from brms_core.tbl_recipe_action ra inner join brms_core.tbl_service srv on ra.action_id = srv.id inner join brms_core.tbl_dynamic_field_mapping dymap on ra.id = dymap.recipe_action_id inner join brms_core.tbl_dynamic_field dyn on dymap.dynamic_field_id = dyn.id where srv.flag like '%SUBFLOW_RETURN%' and ra.recipe_id = :subAppletId")
    List<DynamicFieldEntity> subFlowIngredients(long subAppletId);

    /**
     * Fields mapped on the recipe row itself, only when its trigger service flag contains
     * SUBFLOW_START and the mapping TYPE is 1; any other trigger gives an empty list.
     */
    @Query(nativeQuery = true, value = "select dyn.* from brms_core.TBL_RECIPE r\n" +
            "            inner join brms_core.tbl_service srv on r.TRIGGER_ID = srv.id\n" +
            "            inner join brms_core.tbl_dynamic_field_mapping dymap on r.id = dymap.RECIPE_ID\n" +
            "            inner join brms_core.tbl_dynamic_field dyn on dymap.dynamic_field_id = dyn.id\n" +
            "            where srv.flag LIKE '%SUBFLOW_START%' and dymap.TYPE = 1   and r.id = :subAppletId")
    List<DynamicFieldEntity> subFlowInputs(long subAppletId);

    /**
     * Both mapping columns must match; no recipe or service table is joined, so ids without such
     * rows simply return nothing.
     */
    @Query(nativeQuery = true, value = "select dyn.* from brms_core.tbl_dynamic_field dyn inner join brms_core.tbl_dynamic_field_mapping dymap on dyn.id = dymap.dynamic_field_id" +
            " where dymap.recipe_id = :recipeId and dymap.service_id = :serviceId")
    List<DynamicFieldEntity> findAllByRecipeIdAndServiceId(long recipeId, long serviceId);


    /**
     * Matches only mappings stored against this recipe action.
     */
    @Query(nativeQuery = true, value = "select dyn.* from brms_core.tbl_dynamic_field dyn inner join brms_core.tbl_dynamic_field_mapping dymap on dyn.id = dymap.dynamic_field_id" +
            " where dymap.recipe_action_id = :recipeActionId")
    List<DynamicFieldEntity> findAllByRecipeActionId(long recipeActionId);

}
