/*
 * Passes query strings straight to OssDynamicQueryRepositoryImpl and returns its results
 * unchanged, adding no transaction, checks or mapping. findListWithPaging hands the data query, a
 * separate count query, page and npp through to the repository, which builds the PaginatedList.
 */
package com.valdetra.integrationcore.service;

import com.valdetra.integrationcore.Repository.OssDynamicQueryRepositoryImpl;
import com.valdetra.integrationcore.dto.PaginatedList;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("OssDynamicQueryService")
public class OssDynamicQueryService
{
    @Autowired
    private OssDynamicQueryRepositoryImpl dynamicQueryRepository;

    //region Methods

    public List<Object[]> findList(String query){
        return dynamicQueryRepository.findList(query);
    }

    public Object findOne(String query){
        return dynamicQueryRepository.findOne(query);
    }

    public PaginatedList findListWithPaging(String query, String countQuery, int page, int npp){
        return dynamicQueryRepository.findListWithPaging(query, countQuery, page, npp);
    }
    //endregion
}
