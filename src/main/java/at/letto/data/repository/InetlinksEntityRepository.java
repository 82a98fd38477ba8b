/*
 * Repository for InetlinksEntity that can read one link as a small InetlinksBaseDto holding id and
 * address.
 */
package at.letto.data.repository;

import at.letto.data.dto.inetlinks.InetlinksBaseDto;
import at.letto.data.entity.InetlinksEntity;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface InetlinksEntityRepository
        extends JpaRepository<InetlinksEntity, Integer>,
        JpaSpecificationExecutor<InetlinksEntity> {

    /**
     * Builds the DTO in the query instead of loading the entity, and returns null for an unknown
     * id.
     */
    @Query("select new  at.letto.data.dto.inetlinks.InetlinksBaseDto(l.id, l.linkAdress) from InetlinksEntity l where l.id = :id")
    InetlinksBaseDto loadInetLink(@Param("id") int id);

}
