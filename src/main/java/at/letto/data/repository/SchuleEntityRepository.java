/*
 * Looks up schools, adding one query that returns every school except the one with the given id.
 */
package at.letto.data.repository;

import at.letto.data.entity.SchuleEntity;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface SchuleEntityRepository extends JpaRepository<SchuleEntity, Integer>, JpaSpecificationExecutor<SchuleEntity> {

    /**
     * An id that matches no school returns all schools.
     */
    @Query("select u from SchuleEntity u where u.id not in :id")
    List<SchuleEntity> loadSchuleNotInSchool(@Param("id") int id);

}
