/*
 * Repository for ImagesEntity, keyed by String, with an added lookup by md5.
 */
package at.letto.data.repository;

import at.letto.data.entity.ImagesEntity;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface ImagesEntityRepository
        extends JpaRepository<ImagesEntity, String>,
        JpaSpecificationExecutor<ImagesEntity> {

    /**
     * Returns null when nothing matches and fails when more than one row matches; md5 is used as a
     * LIKE pattern.
     */
    @Query("SELECT i FROM ImagesEntity i where i.md5 like :md5")
    ImagesEntity findImage(@Param("md5") String md5);
}
