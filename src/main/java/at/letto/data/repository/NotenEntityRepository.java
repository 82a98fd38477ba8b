/*
 * Loads grade rows for a set of teacher-class assignments in one query, matching on the id of each
 * row's lehrerKlasse relation.
 */
package at.letto.data.repository;

import at.letto.data.entity.NotenEntity;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface NotenEntityRepository extends JpaRepository<NotenEntity, Integer>, JpaSpecificationExecutor<NotenEntity> {

    /**
     * Returns every grade whose lehrerKlasse id appears in the list; a repeated id in the list
     * does not repeat rows.
     */
    @Query("select n from NotenEntity n where n.lehrerKlasse.id in :idLks")
    List<NotenEntity> loadNoten(@Param("idLks") List<Integer> idLks);
}
