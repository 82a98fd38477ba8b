/*
 * Links Kompetenz topics to categories and their subquestions. saveSingleKompetenz gives every
 * subquestion of one category the same topic and level in a single native insert, optionally after
 * clearing the existing entries, and then records the topic on the category.
 * saveKompetenzenForCategory compares a requested list of links with the stored one, inserts the
 * missing links and deletes the surplus ones.
 */
package at.letto.data.service.category;

import at.letto.data.dto.category.kompetenzen.CategoryKompetenzDto;
import at.letto.data.dto.category.kompetenzen.SaveKompetenzenDto;
import at.letto.data.dto.category.kompetenzen.SaveSingleKompetenzenDto;
import at.letto.data.repository.CategoryEntityRepository;
import at.letto.data.repository.repositoryGroups.AllRepositories;

import jakarta.inject.Inject;
import jakarta.persistence.EntityManager;
import jakarta.transaction.Transactional;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class KompetenzCategoryService {

    @Autowired
    private AllRepositories allRepositories;

    @Autowired
    private CategoryServiceDatabase categoryService;

    @Inject
    EntityManager em;


    public List<CategoryKompetenzDto> loadKompetenzenForCategory(int idCategory) {
        return allRepositories.categoryEntityRepository.findKompetenzenInCategory(idCategory);
    }

    @Transactional
    public String saveSingleKompetenz(SaveSingleKompetenzenDto komp) {
        List<Long> ids = allRepositories.questionEntityRepository.loadSubQuestionIDs(komp.getIdCategory());
        if (komp.isClear()) {
            // With clear set, deleteKompetenzen runs for the same subquestion ids before the new
            // rows are added.
            allRepositories.questionEntityRepository.deleteKompetenzen(
                    ids.stream().map(id -> (long)id.intValue()).collect(Collectors.toList()));
        }
        // Builds one VALUES tuple per subquestion: level ordinal 2, topic 7 and ids [10,11] give
        // ('2','7','10'),('2','7','11'). The step is skipped when there are no subquestions, so an
        // empty VALUES list is never sent.
        if (ids.size() > 0) {
            String sql = "INSERT INTO kompetenz_subquestion (`level`, `kompetenzID`, `subQuestionsID`) VALUES ";
            sql += ids.stream()
                    .map(id -> String.format("('%d', '%d', '%d')", komp.getLevel().ordinal(), komp.getIdThema(), id))
                    .collect(Collectors.joining(",")) + ";";
            em.createNativeQuery(sql).executeUpdate();
        }
        // Runs even when the category has no subquestions.
        allRepositories.categoryEntityRepository.updateCategoryKompetenz(komp.getIdCategory(), komp.getIdThema());
        return "";
    }

    public String saveKompetenzenForCategory(SaveKompetenzenDto komp) {
        CategoryEntityRepository repo = allRepositories.categoryEntityRepository;
        List<CategoryKompetenzDto> k = loadKompetenzenForCategory(komp.getIdCategory());

        // Links are matched on the pair of category id and topic id, taken from each entry and not
        // from komp's category id; add holds the requested pairs that are not stored yet.
        List<CategoryKompetenzDto> add = komp.getKompetenzen().stream()
                .filter(neu -> k.stream().noneMatch(alt ->
                        alt.getIdCategory() == neu.getIdCategory() &&
                                alt.getIdThema() == neu.getIdThema()))
                .collect(Collectors.toList());

        // del holds stored pairs that are absent from the request, so they are removed.
        List<CategoryKompetenzDto> del = k.stream()
                .filter(alt -> komp.getKompetenzen().stream().noneMatch(neu ->
                        neu.getIdCategory() == alt.getIdCategory() &&
                                neu.getIdThema() == alt.getIdThema()))
                .collect(Collectors.toList());

        del.removeAll(add);

        // Inserts run before deletes, each as one repository call per link.
        add.forEach(kompetenz -> repo.kompetenzInsert(kompetenz.getIdThema(), kompetenz.getIdCategory()));
        del.forEach(kompetenz -> repo.kompetenzDelete(kompetenz.getIdThema(), kompetenz.getIdCategory()));

        return "";
    }

}
