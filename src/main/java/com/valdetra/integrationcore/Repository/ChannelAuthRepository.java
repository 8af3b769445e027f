/*
 * Spring Data JPA repository for ChannelAuthEntity, looked up and deleted by the plain channelId
 * value.
 */
package com.valdetra.integrationcore.Repository;

import com.valdetra.integrationcore.entity.ChannelAuthEntity;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ChannelAuthRepository extends JpaRepository<ChannelAuthEntity, Long> {

    @Override
    <S extends ChannelAuthEntity> S save(S s);

    /**
     * Returns null when no row matches; with several rows only the first is returned.
     */
    ChannelAuthEntity findFirstByChannelId(Long channelId);

    void deleteAllByChannelId(Long channelId);
}
