/*
 * Implements OssDynamicQueryRepository by running each given string as native SQL through a shared
 * EntityManager with no entity mapping, so rows come back as plain column values.
 */
package com.valdetra.integrationcore.Repository;

import com.valdetra.integrationcore.dto.PaginatedList;

import java.math.BigInteger;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.springframework.stereotype.Component;

@Component("OssDynamicQueryRepositoryImpl")
public class OssDynamicQueryRepositoryImpl implements OssDynamicQueryRepository {

    /**
     * Spring injects a transaction-bound proxy here, so one bean can serve concurrent calls.
     */
    @PersistenceContext
    private EntityManager em;

    @Override
    public List<Object[]> findList(String queryString) {

        Query query = em.createNativeQuery(queryString);

        return query.getResultList();
    }

    @Override
    public Object findOne(String queryString) {

        Query query = em.createNativeQuery(queryString);

        // first row of the result, or null when there is none
        List<?> results = query.setMaxResults(1).getResultList();
        return results.isEmpty() ? null : results.get(0);
    }

    /**
     * page is zero-based and npp is rows per page; npp must be nonzero, since the division and the
     * modulo below throw ArithmeticException on zero.
     */
    @Override
    public PaginatedList findListWithPaging(String queryString, String queryCountString, int page, int npp) {

        Query countQuery = em.createNativeQuery(queryCountString);
        // The count query must return exactly one value that the driver maps to BigInteger, or the
        // cast fails.
        long count = ((BigInteger) countQuery.getSingleResult()).longValue();

        Query query = em.createNativeQuery(queryString);
        query.setFirstResult(page * npp);
        query.setMaxResults(npp);

        // Rounds up: 25 rows with npp 10 give 25 / 10 = 2, plus 1 for the remainder 5, so 3 pages;
        // page 2 then starts at row 20.
        int totalPage = (int) count / npp;
        if (count % npp != 0)
            totalPage += 1;

        return new PaginatedList(totalPage, count, query.getResultList());
    }
}
