/*
 * Runs caller-built native SQL strings and returns raw rows, a single value or one page with
 * totals; OssDynamicQueryRepositoryImpl implements it through the JPA EntityManager.
 */
package com.valdetra.integrationcore.Repository;

import com.valdetra.integrationcore.dto.PaginatedList;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository("OssDynamicQueryRepository")
public interface OssDynamicQueryRepository {

    List<Object[]> findList(String queryString);
    Object findOne(String queryString);
    PaginatedList findListWithPaging(String queryString,String queryCountString,int page,int npp);
}
