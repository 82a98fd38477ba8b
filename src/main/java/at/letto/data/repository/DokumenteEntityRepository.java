package at.letto.data.repository;

import at.letto.data.dto.dokumente.DokumenteBaseDto;
import at.letto.data.entity.DokumenteEntity;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;

/**
 * Repository für Dokumente
 */
public interface DokumenteEntityRepository extends JpaRepository<DokumenteEntity, Integer>, JpaSpecificationExecutor<DokumenteEntity> {

    /**
     * Load document entity
     * @param md5 MD5 Hash-String of the document which has to be loaded
     * @return DokumenteEntity for the given MD5 string
     */
    DokumenteEntity findByMd5(String md5);

    /**
     * Loads metadata of every document row without the file content.
     */
    @Query("select new at.letto.data.dto.dokumente.DokumenteBaseDto(d.id, d.filesize, d.filename, d.md5, d.typ) from DokumenteEntity d")
    List<DokumenteBaseDto> loadAll();
}
