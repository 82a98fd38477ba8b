/*
 * Repository for per-user configuration entries. Reads return UserConfigDto objects built by JPQL
 * constructor expressions. Changes and deletes run native SQL on the configuser table, so entities
 * that are already loaded do not see those changes.
 */
package at.letto.data.repository;

import at.letto.data.dto.config.UserConfigDto;
import at.letto.data.entity.ConfiguserEntity;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

public interface ConfiguserEntityRepository extends JpaRepository<ConfiguserEntity, Integer>, JpaSpecificationExecutor<ConfiguserEntity> {

    @Query("select new at.letto.data.dto.config.UserConfigDto(g.id, g.name,g.text, g.typ, g.user.id)  from ConfiguserEntity g")
    List<UserConfigDto> findUserConfigAll();

    /**
     * The name is compared exactly, so the list holds every row of that user with exactly this
     * name.
     */
    @Query("select new at.letto.data.dto.config.UserConfigDto(g.id, g.name,g.text, g.typ, g.user.id)  from ConfiguserEntity g where g.user.id =:idUser and g.name =:key ")
    List<UserConfigDto> findUserConfigByKey(@Param("idUser") int idUser, @Param("key") String  key);

    /**
     * Overwrites every column of row g.id with values from the DTO. typ is stored as its enum
     * ordinal, so reordering that enum changes what the stored values mean.
     */
    @Modifying
    @Transactional
    @Query(value = "update configuser set USER_ID= :#{#g.idUser}, name=:#{#g.name} , text=:#{#g.text} , typ=:#{#g.typ.ordinal()} WHERE id=:#{#g.id}", nativeQuery = true)
    void userConfigChange(@Param("g") UserConfigDto g);

    @Modifying
    @Transactional
    @Query(value = "delete from configuser WHERE id=:id", nativeQuery = true)
    void userConfigDelete(@Param("id") int id);

    /**
     * Removes every row of the user whose name matches the LIKE pattern; a key without % or _
     * matches only that exact name.
     */
    @Modifying
    @Transactional
    @Query(value = "delete from configuser WHERE NAME like :key and USER_ID=:idUser", nativeQuery = true)
    void userConfigDelete(@Param("key") String key, @Param("idUser") int idUser);

    @Query("select c.id from ConfiguserEntity c where c.name like :key")
    List<Integer> findConfigId(@Param("key") String key);
    @Query("select c.id from ConfiguserEntity c where c.name like :key and c.user.id =:idUser")
    List<Integer> findConfigId(@Param("key") String key, @Param("idUser") int idUser);
}
