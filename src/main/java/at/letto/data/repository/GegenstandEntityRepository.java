/*
 * Repository for GegenstandEntity that loads all subjects as GegenstandBaseDto rows instead of
 * full entities.
 */
package at.letto.data.repository;

import at.letto.data.dto.gegenstand.GegenstandBaseDto;
import at.letto.data.entity.GegenstandEntity;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;

public interface GegenstandEntityRepository
        extends JpaRepository<GegenstandEntity, Integer>,
        JpaSpecificationExecutor<GegenstandEntity> {

    public static final String gegDto = "new at.letto.data.dto.gegenstand.GegenstandBaseDto(g.id, g.categoryName, g.kuerzel, g.name) ";

    @Query("select " + gegDto + " from GegenstandEntity g")
    List<GegenstandBaseDto> loadGegenstaende();


}
