/*
 * Repository for global configuration entries. Reads return GlobalConfigDto objects built by JPQL
 * constructor expressions. Changes and deletes run native SQL on the globalconfig table, so
 * entities that are already loaded do not see those changes.
 */
package at.letto.data.repository;

import at.letto.data.dto.config.GlobalConfigDto;
import at.letto.data.entity.GlobalconfigEntity;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

public interface GlobalconfigEntityRepository extends JpaRepository<GlobalconfigEntity, Integer>, JpaSpecificationExecutor<GlobalconfigEntity> {

    @Query("select new at.letto.data.dto.config.GlobalConfigDto(g.id, g.name,g.help, g.text, g.typ, g.editable, g.disableSchoolEdit, g.visible, g.schule.id)  from GlobalconfigEntity g")
    List<GlobalConfigDto> findGlobalAll();

    /**
     * key is a LIKE pattern, so % and _ act as wildcards; a plain name returns only that entry.
     */
    @Query("select new at.letto.data.dto.config.GlobalConfigDto(g.id, g.name,g.help, g.text, g.typ, g.editable, g.disableSchoolEdit, g.visible, g.schule.id)  from GlobalconfigEntity g where g.name like :key")
    List<GlobalConfigDto> findGlobalByKey( @Param("key") String  key);

    @Query("select c.id from GlobalconfigEntity c where c.name like :key")
    List<Integer> findGlobalId(@Param("key") String key);

    /**
     * Overwrites every column of row g.id with values from the DTO. typ is stored as its enum
     * ordinal, so reordering that enum changes what the stored values mean.
     */
    @Modifying
    @Transactional
    @Query(value = "update globalconfig set idSchule= :#{#g.idSchule}, help =:#{#g.help}, name=:#{#g.name} , text=:#{#g.text} , typ=:#{#g.typ.ordinal()} , disableSchoolEdit=:#{#g.disableSchoolEdit}, editable=:#{#g.editable}, visible=:#{#g.visible} WHERE id=:#{#g.id}", nativeQuery = true)
    void globalConfigChange(@Param("g") GlobalConfigDto g);

    @Modifying
    @Transactional
    @Query(value = "delete from globalconfig WHERE id=:id", nativeQuery = true)
    void globalConfigDelete(@Param("id") int id);

    /**
     * Removes every entry whose name matches the pattern, so a key such as a% may delete many
     * rows.
     */
    @Modifying
    @Transactional
    @Query(value = "delete from globalconfig WHERE NAME like :key", nativeQuery = true)
    void globalConfigDelete(@Param("key") String key);
}
