/*
 * Finds school years, either as entities or as SchuljahrBaseDto projections. A user's years come
 * from joining that user's teacher or pupil class memberships through each class to its school
 * year. The distinct keyword removes repeats when the user has several classes in the same year.
 * The DTO queries share one constructor fragment, so its argument order must match the DTO
 * constructor.
 */
package at.letto.data.repository;

import at.letto.data.dto.schuljahr.SchuljahrBaseDto;
import at.letto.data.entity.SchuljahrEntity;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface SchuljahrEntityRepository extends JpaRepository<SchuljahrEntity, Integer>, JpaSpecificationExecutor<SchuljahrEntity> {

    @Query("SELECT distinct sj FROM LehrerKlasseEntity lk join lk.user u join lk.klasse k join k.schuljahr sj where u.id = :idUser ")
    List<SchuljahrEntity> schuljahreLehrer(@Param("idUser") int idUser);

    @Query("SELECT distinct sj FROM SchuelerKlasseEntity sk join sk.user u join sk.klasse k join k.schuljahr sj where u.id = :idUser ")
    List<SchuljahrEntity> schuljahreSchueler(@Param("idUser") int idUser);

    /**
     * As an interface field this is implicitly public static final. Its trailing space keeps it
     * apart from the from clause that follows.
     */
    final static String baseSchuljahr = "new at.letto.data.dto.schuljahr.SchuljahrBaseDto(s.id, s.bis, s.immerGueltig, s.name, s.semester, s.von) ";

    @Query("select " + baseSchuljahr + "from SchuljahrEntity s")
    public List<SchuljahrBaseDto> loadSchuljahre();

    /**
     * Single-result projection that returns null when no school year has this id.
     */
    @Query("select " + baseSchuljahr + "from SchuljahrEntity s where s.id=:id")
    public SchuljahrBaseDto loadById(@Param("id") int id);

    @Query("select distinct " + baseSchuljahr +
            "from SchuelerKlasseEntity sk join sk.user u join sk.klasse k join k.schuljahr s where u.id = :idUser ")
    public List<SchuljahrBaseDto> loadSchuljahreSchueler(@Param("idUser") int idUser);

}
