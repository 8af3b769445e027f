/*
 * Spring Data JPA repository for AuthKeyValueEntity rows, read either by a native query on the
 * authentication id or by derived queries on the AuthenticationEntity association, which also
 * drive deletion.
 */
package com.valdetra.integrationcore.Repository;

import com.valdetra.integrationcore.entity.AuthKeyValueEntity;
import com.valdetra.integrationcore.entity.AuthenticationEntity;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface AuthenticationKeyValueRepository extends JpaRepository<AuthKeyValueEntity, Long> {

    @Override
    <S extends AuthKeyValueEntity> List<S> saveAll(Iterable<S> iterable);

    @Query(nativeQuery = true
            , value = "select auth.* from TBL_AUTH_KEY_VALUE auth\n" +
            "where auth.AUTHENTICATION_ID = :authenticationId")
    List<AuthKeyValueEntity> getAuthKeyValueEntity(Long authenticationId);

    @Override
    List<AuthKeyValueEntity> findAllById(Iterable<Long> iterable);

    List<AuthKeyValueEntity> findAllByAuthentication(AuthenticationEntity authentication);

    /**
     * Derived delete: Spring Data loads the matching rows and removes each one, so it needs an
     * active transaction.
     */
    void deleteAllByAuthentication(AuthenticationEntity authentication);

}
