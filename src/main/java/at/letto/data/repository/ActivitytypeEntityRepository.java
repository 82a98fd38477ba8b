/*
 * Spring Data JPA repository for ActivitytypeEntity with Integer ids, adding a DTO listing and a
 * description lookup to the inherited CRUD and Specification queries.
 */
package at.letto.data.repository;

import at.letto.data.dto.activitytype.ActivitytypeBaseDto;
import at.letto.data.entity.ActivitytypeEntity;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;

public interface ActivitytypeEntityRepository extends JpaRepository<ActivitytypeEntity,Integer>,
                                                           JpaSpecificationExecutor<ActivitytypeEntity>
{
    /**
     * Builds one ActivitytypeBaseDto per row through its three-argument constructor, so only id,
     * description and imageName are selected instead of whole entities.
     */
    @Query("select new at.letto.data.dto.activitytype.ActivitytypeBaseDto(a.id, a.description, a.imageName) from ActivitytypeEntity a")
    List<ActivitytypeBaseDto> loadAll();

    /**
     * Single-result derived query: no match yields null, and more than one match raises an
     * exception.
     */
    ActivitytypeEntity findByDescription(String description);
}
