/*
 * Queries and bulk-deletes pupil-to-class memberships. Lookups return one user's memberships
 * sorted by school year name and then class name, a DTO projection of all memberships, the
 * memberships of pupils outside a school, and the memberships in given classes.
 */
package at.letto.data.repository;

import at.letto.data.dto.schuelerKlasse.SchuelerKlasseBaseDto;
import at.letto.data.entity.SchuelerKlasseEntity;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

public interface SchuelerKlasseEntityRepository extends JpaRepository<SchuelerKlasseEntity, Integer>, JpaSpecificationExecutor<SchuelerKlasseEntity> {

    @Query("SELECT sk FROM SchuelerKlasseEntity sk join sk.klasse k join k.schuljahr sj where sk.user.id = :idUser order by sj.name, k.name")
    public List<SchuelerKlasseEntity> schuelerKlasseAll(@Param("idUser") int idUser);

    @Query("select new at.letto.data.dto.schuelerKlasse.SchuelerKlasseBaseDto(s.id, s.katNr, s.mahnungSem1, s.mahnungSem2, s.user.id, s.klasse.id) from SchuelerKlasseEntity s")
    public List<SchuelerKlasseBaseDto> loadSchuelerKlasseAll();

    /**
     * Keeps only users flagged as student whose school id differs from the given one.
     */
    @Query("select sk from SchuelerKlasseEntity sk join sk.user u where u.student=true and u.schule.id not in :id")
    List<SchuelerKlasseEntity> loadSchuelerNotInSchool(@Param("id") int idSchule);

    /**
     * Filters by a list of class ids, so callers select a school year by passing the ids of its
     * classes.
     */
    @Query("select sk from SchuelerKlasseEntity sk join sk.klasse k where k.id in :ids")
    List<SchuelerKlasseEntity> loadSchuelerInSchuljahr(@Param("ids") List<Integer> idKlassen);

    /**
     * Bulk JPQL delete that bypasses the persistence context, so loaded memberships stay in memory
     * after their rows are gone; unlike loadSchuelerNotInSchool it applies no student filter and
     * removes the memberships of every user of another school.
     */
    @Modifying
    @Transactional
    @Query("delete from SchuelerKlasseEntity sk where sk.user.schule.id <> :idSchule")
    void deleteSchuelerNotInSchool(@Param("idSchule") int idSchule);
}
