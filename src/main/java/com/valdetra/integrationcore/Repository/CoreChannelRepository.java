/*
 * Spring Data JPA repository for CoreChannelEntity with lookups by exact name and by user.
 */
package com.valdetra.integrationcore.Repository;

import com.valdetra.integrationcore.entity.CoreChannelEntity;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface CoreChannelRepository extends JpaRepository<CoreChannelEntity, Long> {
    /**
     * Despite the All, this is an exists query: true when at least one channel has this name.
     */
    boolean existsAllByName(String name);

    /**
     * Null when no channel matches; with duplicate names only the first is returned.
     */
    CoreChannelEntity findFirstByName(String name);

    /**
     * Ascending id order keeps the list stable between calls.
     */
    List<CoreChannelEntity> findAllByUserIdOrderByIdAsc(long userId);
}
