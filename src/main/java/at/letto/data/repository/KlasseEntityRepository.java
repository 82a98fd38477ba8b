/*
 * Repository for KlasseEntity. It finds a class through its LehrerKlasseEntity link, and it loads
 * classes as KlasseBaseDto, either all of them or those of one school year.
 */
package at.letto.data.repository;

import at.letto.data.dto.klasse.KlasseBaseDto;
import at.letto.data.entity.KlasseEntity;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface KlasseEntityRepository
        extends JpaRepository<KlasseEntity, Integer>,
        JpaSpecificationExecutor<KlasseEntity> {

    /**
     * Follows the link row lk to its klasse and returns null when no link row has that id.
     */
    @Query("SELECT k FROM LehrerKlasseEntity lk join lk.klasse k where lk.id = :idLk ")
    KlasseEntity klasseByLehrerKlasse(@Param("idLk")int idLk);

    @Query("select new at.letto.data.dto.klasse.KlasseBaseDto(k.id, k.schuljahr.id, k.abteilung.id, k.schultyp.id,k.alias, k.idKV, k.idKursLti, k.jahrgang, k.name, k.schulstufe, k.semester ) from KlasseEntity k")
    List<KlasseBaseDto> loadKlassen();

    /**
     * Same projection as loadKlassen, filtered on the school year id.
     */
    @Query("select new at.letto.data.dto.klasse.KlasseBaseDto(k.id, k.schuljahr.id, k.abteilung.id, k.schultyp.id,k.alias, k.idKV, k.idKursLti, k.jahrgang, k.name, k.schulstufe, k.semester ) from KlasseEntity k where k.schuljahr.id=:idSj")
    List<KlasseBaseDto> loadKlassenBySchuljahr(@Param("idSj")int idSj);

}
