/*
 * Spring Data JPA repository for AuthenticationEntity that redeclares the inherited save, getOne,
 * deleteById and findAll with unchanged signatures.
 */
package com.valdetra.integrationcore.Repository;

import com.valdetra.integrationcore.entity.AuthenticationEntity;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface AuthenticationRepository extends JpaRepository<AuthenticationEntity, Long> {

    @Override
    <S extends AuthenticationEntity> S save(S s);

    /**
     * Returns a lazy reference; a missing id surfaces only as EntityNotFoundException when the
     * reference is first used.
     */
    @Override
    AuthenticationEntity getOne(Long id);

    @Override
    void deleteById(Long aLong);

    @Override
    List<AuthenticationEntity> findAll();

}
