/*
 * Spring Data JPA repository for CoreServiceEntity with one lookup by channel.
 */
package com.valdetra.integrationcore.Repository;

import com.valdetra.integrationcore.entity.CoreChannelEntity;
import com.valdetra.integrationcore.entity.CoreServiceEntity;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface CoreServiceRepository extends JpaRepository<CoreServiceEntity, Long> {
    /**
     * Returns every service whose channel association equals the given channel, or an empty list
     * when it has none.
     */
    List<CoreServiceEntity> findAllByChannelIs(CoreChannelEntity channel);
}
