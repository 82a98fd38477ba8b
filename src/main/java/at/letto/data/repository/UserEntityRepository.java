/*
 * Reads users as entities, as full UserDto objects or as the four-field UserSimpleDto, and updates
 * passwords, temporary passwords, the school-licence flag and profile fields in bulk. The DTO
 * reads build their results with JPQL constructor expressions taken from the two shared strings,
 * so every query using one depends on the matching DTO constructor's argument order. Student reads
 * for a class start at KlasseEntity and reach users through its schuelerKlasses links, while
 * teacher and school reads filter UserEntity directly. The update methods run in their own
 * transactions and write straight to the database without changing entities already loaded.
 */
package at.letto.data.repository;

import at.letto.data.dto.user.UserDto;
import at.letto.data.dto.user.UserSimpleDto;
import at.letto.data.entity.UserEntity;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

/**
 * mit Queries für nicht UserChange abhängige DTO Objekte
 */
public interface UserEntityRepository extends JpaRepository<UserEntity, Integer>, JpaSpecificationExecutor<UserEntity> {

    /**
     * Derived queries return lists, so several users sharing a name, or none at all, give a list
     * of that size rather than an error.
     */
    List<UserEntity> findAllByName(String name);
    List<UserEntity> findAllByActiveDirectoryName(String name);
    List<UserEntity> findAllById(int id);

    String userDto =          "new at.letto.data.dto.user.UserDto(u.id, u.name, u.activeDirectoryName, u.vorname, u.nachname, u.changeAbosPossible, u.disabled, u.email, u.admin, u.extern, u.global, u.mann, u.student, u.teacher,u.licence, u.useSchoolLicence, u.multipleLogin, u.payingStudent, u.sokratesID) ";
    String userSimpleDto =    "new at.letto.data.dto.user.UserSimpleDto(u.id, u.name, u.vorname, u.nachname) ";

    @Query(value="select "+userDto+" from UserEntity u " +
                 "where u.teacher=true")
    List<UserDto> loadLehrer();

    @Query(value="select "+userSimpleDto+" from UserEntity u " +
            "where u.teacher=true")
    List<UserSimpleDto> loadLehrerSimple();

    @Query(value="select "+userSimpleDto+" from UserEntity u " +
            "where u.teacher=true and u.schule.id = :id")
    List<UserSimpleDto> loadLehrerFromSchoolSimple(@Param("id") int idSchule);

    /**
     * Returns null when no user has this id.
     */
    @Query(value="select "+userDto+" from UserEntity u where u.id=:id")
    UserDto loadUserById(@Param("id") int id);

    /**
     * Unlike findAllByName, a single result is expected here; if more than one user has the name,
     * Spring Data throws instead of picking one.
     */
    @Query(value="select "+userDto+" from UserEntity u where u.name=:name")
    UserDto loadUserByName(@Param("name") String username);

    // --------------------- Klasse ---------------------------------------

    @Query(value="select "+userSimpleDto+" from KlasseEntity k " +
                             "join k.schuelerKlasses sk " +
                             "join sk.user u "+
                             "where k.id=:idKlasse")
    List<UserSimpleDto> loadSchuelerSimpleByKlasse(@Param("idKlasse") int idKlasse);

    @Query(value="select "+userSimpleDto+" from UserEntity u " +
            "where u.student=true and u.schule.id = :id")
    List<UserSimpleDto> loadSchuelerFromSchoolSimple(@Param("id") int idSchule);

    /**
     * No distinct is applied, so the list holds one entry per membership row linking a user to the
     * class.
     */
    @Query(value="select "+userDto+" from KlasseEntity k " +
                            "join k.schuelerKlasses sk " +
                            "join sk.user u "+
                            "where k.id=:idKlasse")
    List<UserDto> loadSchuelerByKlasse(@Param("idKlasse") int idKlasse);

    /**
     * Counts users with the global flag set, not the admin flag.
     */
    @Query(value = "SELECT count(u) FROM UserEntity u where u.global = true")
    Long loadAdminAnzahl();

    @Query(value = "SELECT count(u) FROM UserEntity u")
    Long loadUserAnzahl();


    /**
     * The single id is bound as the not-in operand, so every user whose school id differs is
     * returned; users without a school compare as unknown in SQL and are left out.
     */
    @Query(value = "select u from UserEntity u where u.schule.id not in :id")
    List<UserEntity> loadUserNotInSchool(@Param("id") int idSchule);

    /**
     * Has no where clause and so clears the flag on every user row.
     */
    @Modifying
    @Transactional
    @Query("update UserEntity u set u.useSchoolLicence = false")
    void resetSchuelerLizenzen();

    /**
     * Bulk updates skip the persistence context, so a UserEntity already loaded in the same
     * context keeps its old password until it is reloaded.
     */
    @Modifying
    @Transactional
    @Query("update UserEntity u set u.password = :pwd where u.id = :idUser")
    void changePwd(@Param("idUser") int idUser, @Param("pwd") String pwd);

    @Modifying
    @Transactional
    @Query("update UserEntity u set u.password = :pwd where u.id in :idUsers")
    void changePwd(@Param("idUsers") List<Integer> idUsers, @Param("pwd") String pwd);

    @Modifying
    @Transactional
    @Query("update UserEntity u set u.tempPasswort = :pwd where u.id = :idUser")
    void changeTempPwd(@Param("idUser") int idUser, @Param("pwd") String pwd);

    @Modifying
    @Transactional
    @Query("update UserEntity u set u.tempPasswort = :pwd where u.id in :idUsers")
    void changeTempPwd(@Param("idUsers") List<Integer> idUsers, @Param("pwd") String pwd);

    /**
     * SpEL reads each property from the passed UserDto. Every listed column is overwritten, null
     * values included, while password and tempPasswort stay untouched. The id is matched with in
     * against the single id value, which selects that one row.
     */
    @Modifying
    @Transactional
    @Query("update UserEntity u set " +
            "u.name=:#{#u.name}, " +
            "u.activeDirectoryName=:#{#u.activeDirectoryName}," +
            "u.vorname=:#{#u.vorname}," +
            "u.nachname=:#{#u.nachname}," +
            "u.changeAbosPossible=:#{#u.changeAbosPossible}," +
            "u.disabled=:#{#u.disabled}," +
            "u.email=:#{#u.email}," +
            "u.admin=:#{#u.admin}," +
            "u.extern=:#{#u.extern}," +
            "u.global=:#{#u.global}," +
            "u.mann=:#{#u.mann}," +
            "u.student=:#{#u.student}," +
            "u.teacher=:#{#u.teacher}," +
            "u.licence=:#{#u.licence}," +
            "u.useSchoolLicence=:#{#u.useSchoolLicence}," +
            "u.multipleLogin=:#{#u.multipleLogin}," +
            "u.payingStudent=:#{#u.payingStudent}," +
            "u.sokratesID=:#{#u.sokratesID}" +
            " where u.id in :#{#u.id}")
    void changeUser(@Param("u") UserDto user);

}
