/*
 * Repository for FragengruppeEntity; its one added method changes a group's anzahl with a bulk
 * JPQL update.
 */
package at.letto.data.repository;

import at.letto.data.entity.FragengruppeEntity;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

public interface FragengruppeEntityRepository
        extends JpaRepository<FragengruppeEntity, Integer>,
        JpaSpecificationExecutor<FragengruppeEntity> {
    /**
     * Writes straight to the database in its own transaction, so an already loaded
     * FragengruppeEntity keeps its old anzahl until it is reloaded. An unknown id changes no row.
     */
    @Modifying
    @Transactional
    @Query("update FragengruppeEntity g set g.anzahl = :anzahl where g.id = :idGruppe")
    void updateGruppierungAnzahl(
        @Param("idGruppe") int idGruppe,
        @Param("anzahl") int anzahl
    );

}
