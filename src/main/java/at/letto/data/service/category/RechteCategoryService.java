/*
 * Thin wrapper over the Moodle rights repository for reading, changing, adding and removing
 * category rights entries; rechteAdd reads the generated key back with a native query.
 */
package at.letto.data.service.category;

import at.letto.data.dto.category.rechte.RechteCategoryDto;
import at.letto.data.repository.repositoryGroups.AllRepositories;

import jakarta.inject.Inject;
import jakarta.persistence.EntityManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RechteCategoryService {

    @Autowired
    private AllRepositories allRepositories;

    @Autowired
    private CategoryServiceDatabase categoryService;

    @Inject
    EntityManager em;

    public List<RechteCategoryDto> findAllRechte() {
        return allRepositories.moodleRechteEntityRepository.findAllRechte();
    }

    public RechteCategoryDto findRecht(int id) {
        return allRepositories.moodleRechteEntityRepository.findRechtById(id);
    }

    public List<RechteCategoryDto> findRechteForCategory(int idCategory) {
        return allRepositories.moodleRechteEntityRepository.findRechteForCategory(idCategory);
    }

    public String rechteChange(RechteCategoryDto  r) {
        allRepositories.moodleRechteEntityRepository.rechteChange(r);
        return "";
    }

    public int rechteAdd(RechteCategoryDto  r) {
        allRepositories.moodleRechteEntityRepository.insertRechte(r);
        // LAST_INSERT_ID returns the key generated by the latest insert on the current database
        // connection, so it must run on the same connection as insertRechte. A null result gives
        // 0, and the key is narrowed to int.
        Long id = (Long)em.createNativeQuery("SELECT LAST_INSERT_ID()").getSingleResult();
        return (int)(id != null ? id.longValue():0);
    }

    public String rechteRemove(RechteCategoryDto  r) {
        // Only the id of r is used.
        allRepositories.moodleRechteEntityRepository.deleteById(r.getId());
        return "";
    }

}
