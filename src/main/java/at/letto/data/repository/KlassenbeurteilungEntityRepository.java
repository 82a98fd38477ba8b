/*
 * Repository for KlassenbeurteilungEntity that sets a weight, detaches an activity and loads the
 * assessments of several LehrerKlasse ids at once.
 */
package at.letto.data.repository;

import at.letto.data.entity.KlassenbeurteilungEntity;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface KlassenbeurteilungEntityRepository
        extends JpaRepository<KlassenbeurteilungEntity, Integer>,
        JpaSpecificationExecutor<KlassenbeurteilungEntity> {
    @Modifying
    @Query("update KlassenbeurteilungEntity kb SET kb.gewicht=:gewicht WHERE kb.id=:id")
    void updateGewicht(@Param("id") int id, @Param("gewicht") double gewicht);

    @Modifying
    @Query("update KlassenbeurteilungEntity kb SET kb.activity=null WHERE kb.id=:id")
    void removeActivity(@Param("id") int id);

    /**
     * Returns the assessments of all given LehrerKlasse ids in one query.
     */
    @Query("select kb from KlassenbeurteilungEntity kb where kb.lehrerKlasse.id in :ids")
    List<KlassenbeurteilungEntity> loadKlassenbeurteilungByIdLk(@Param("ids")List<Integer> ids);
}
