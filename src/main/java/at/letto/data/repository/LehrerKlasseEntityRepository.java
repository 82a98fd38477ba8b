/*
 * Spring Data JPA repository for LehrerKlasseEntity rows. It loads whole entities or projects them
 * into LehrerKlasseBaseDto or LehrerInfoDTO with JPQL constructor expressions, and it reads and
 * rewrites the config string of one row. Teacher lists are filtered by user and optionally by
 * school year, and are ordered by subject kuerzel.
 */
package at.letto.data.repository;

import at.letto.data.dto.beurteilung.LehrerInfoDTO;
import at.letto.data.dto.lehrerKlasse.LehrerKlasseBaseDto;
import at.letto.data.entity.LehrerKlasseEntity;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface LehrerKlasseEntityRepository extends JpaRepository<LehrerKlasseEntity, Integer>, JpaSpecificationExecutor<LehrerKlasseEntity> {
    /**
     * JPQL constructor fragment shared by several queries; it assumes the alias lk, and its
     * argument order must match a LehrerKlasseBaseDto constructor.
     */
    static final String lkBase = "new at.letto.data.dto.lehrerKlasse.LehrerKlasseBaseDto(" +
            "lk.id, lk.gegenstand.id, lk.klasse.id, lk.user.id, lk.beurteilungsConfig.id,"+
            "lk.bezeichnung, lk.disableKatalog, lk.fremdZugriff, lk.gewichtung," +
            "lk.config, lk.kosten, lk.userAdded)";
    /**
     * Bulk JPQL update, so LehrerKlasseEntity instances already loaded in the persistence context
     * keep the old config until they are reloaded.
     */
    @Modifying
    @Query("update LehrerKlasseEntity lk SET lk.config = :conf  WHERE lk.id=:id")
    void updateConfig(@Param("id") int id, @Param("conf") String conf);

    @Query("select lk.config from LehrerKlasseEntity lk  WHERE lk.id=:id")
    String loadLehrerKlasseConfig(@Param("id") int id);

    @Query("SELECT lk FROM LehrerKlasseEntity lk join lk.klasse k join k.schuljahr sj where sj.id  = :idSj and lk.user.id = :idUser order by lk.gegenstand.kuerzel")
    List<LehrerKlasseEntity> lehrerKlasseInSchuljahr(@Param("idSj") int idSj, @Param("idUser") int idUser);

    /**
     * Sorted by school year name, then class name, then subject kuerzel.
     */
    @Query("SELECT lk FROM LehrerKlasseEntity lk join lk.klasse k join k.schuljahr sj where lk.user.id = :idUser order by sj.name, k.name, lk.gegenstand.kuerzel")
    List<LehrerKlasseEntity> lehrerKlasseAll(@Param("idUser") int idUser);

    @Query("select "+lkBase+" from LehrerKlasseEntity lk")
    List<LehrerKlasseBaseDto> loadAll();

    @Query("select "+lkBase+" " +
            "from LehrerKlasseEntity lk join lk.klasse k join k.schuljahr sj " +
            "where lk.user.id = :idLehrer order by sj.name, k.name, lk.gegenstand.kuerzel")
    List<LehrerKlasseBaseDto> loadAllForTeacher(@Param("idLehrer") int idLehrer);

    @Query("SELECT "+lkBase+" FROM LehrerKlasseEntity lk join lk.klasse k join k.schuljahr sj where sj.id  = :idSj and lk.user.id = :idUser order by lk.gegenstand.kuerzel")
    List<LehrerKlasseBaseDto> loadTeacherInSchuljahr(@Param("idSj") int idSj, @Param("idUser") int idUser);

    /**
     * Gives one row per foreign teacher of each LehrerKlasse, with the weight fixed at 1.0.
     */
    @Query("SELECT new at.letto.data.dto.beurteilung.LehrerInfoDTO(u.id, lk.id, u.nachname, u.vorname, 1.0, lk.bezeichnung, lk.config) FROM LehrerKlasseEntity lk join lk.fremdLehrer fl join fl.user u")
    List<LehrerInfoDTO> findFremdLehrer();

    /**
     * With a single int bound, "not in" acts as "not equal" on the school id.
     */
    @Query("select lk from LehrerKlasseEntity  lk join lk.user u where u.schule.id not in :id")
    List<LehrerKlasseEntity> loadLehrerNotInSchool(@Param("id") int id);

    /**
     * Returns null when the LehrerKlasse has no activities, because max over no rows is null.
     */
    @Query("select max(a.lkOrder) from ActivityEntity a join a.lehrerKlasse lk where lk.id = :id")
    Long loadMaxActivitiesOrder(@Param("id") int id);
}
