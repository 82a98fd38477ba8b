/*
 * Manages the category tree: lookup by id or slash-separated path, inserting at a position among
 * siblings, moving, renaming, flag updates, deletion and sibling ordering. Sibling order lives in
 * the categories_ORDER column. Both inserts, moveCateg and sortCategories call setCategoriesOrder,
 * which rewrites that column for a whole list of ids with one native upsert, each id getting its
 * list index. Most mutators return an empty string, and failures surface as exceptions.
 */
package at.letto.data.service.category;

import at.letto.data.dto.PairIntInt;
import at.letto.data.dto.category.CategoryDTO;
import at.letto.data.dto.category.CategorySortDTO;
import at.letto.data.dto.question.list.QuestionListDTO;
import at.letto.data.entity.CategoryEntity;
import at.letto.data.repository.repositoryGroups.AllRepositories;
import at.letto.export.dto.category.ExportCategoryV1;
import at.letto.tools.Cmd;
import at.letto.tools.Listen;
import at.letto.tools.enums.Level;
import at.letto.tools.rest.MsgException;

import jakarta.inject.Inject;
import jakarta.persistence.EntityManager;
import jakarta.transaction.Transactional;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Vector;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CategoryServiceDatabase {

    @Inject
    EntityManager em;

    @Autowired
    private AllRepositories allRepositories;

    public CategoryDTO findCategory(int id) {
        return allRepositories.categoryEntityRepository.findCatById(id);
    }

    /**
     * Walks the path from the root, one child lookup per non-empty segment. "/Math/Algebra" goes
     * root, Math, Algebra, while "" and "/" return the root itself. The first child with an equal
     * name wins, and null is returned when there is no root or a segment has no matching child.
     */
    public CategorySortDTO findCategoryByPath(String path) {
        String[] segments = path.split("/");
        CategorySortDTO root = allRepositories.categoryEntityRepository.findRoot().stream().findFirst().orElse(null);
        if (root == null) return null;
        List<CategorySortDTO> children = allRepositories.categoryEntityRepository.findChildCategories(root.getId());
        Optional<CategorySortDTO> categ = Optional.of(root);
        for (String c : segments) {
            if (!Cmd.isEmpty(c)) {
                categ = children.stream().filter(cat -> c.equals(cat.getName())).findFirst();
                if (categ.isPresent() == false) return null;
                children = allRepositories.categoryEntityRepository.findChildCategories(categ.get().getId());
            }
        }
        return categ.get();
    }

    public List<CategoryDTO> findAllCategories() {
        return allRepositories.categoryEntityRepository.findAllCategories();
    }

    @Transactional
    public CategoryDTO insertCategory(Map<String, String> vals) {
        // vals must contain idParent, pos, global and priv. A missing number makes parseInt throw
        // NumberFormatException, and a missing flag throws NullPointerException.
        int idParent = Integer.parseInt(vals.get("idParent"));
        String name = vals.get("name");
        int pos = Integer.parseInt(vals.get("pos"));
        boolean global = vals.get("global").equals("true");
        boolean priv = vals.get("priv").equals("true");
        String link = vals.get("link");

        // Sibling ids are read before the save, so the new category is not yet among them.
        List<Integer> childIDs = allRepositories.categoryEntityRepository.findChildCategories(idParent)
                .stream().map(child -> child.getId()).collect(Collectors.toList());
        CategoryEntity c = new CategoryEntity();
        CategoryEntity par = new CategoryEntity();
        par.setId(idParent);
        c.setParent(par);
        c.setName(name);
        c.setPrivateCategory(priv);
        c.setGlobalCategory(global);
        c.setCategoryLink(link);

        c = allRepositories.categoryEntityRepository.save(c);
        // A position inside the current sibling range inserts there, and anything else appends.
        // With siblings [4,7,9], pos 1 and new id 12 the order becomes [4,12,7,9], numbered 0 to
        // 3; pos 3 or -1 gives [4,7,9,12].
        if (pos >= 0 && pos < childIDs.size()) {
            childIDs.add(pos, c.getId());
        } else childIDs.add(c.getId());
        setCategoriesOrder(childIDs);
        // Returned as re-read through the repository rather than built from the saved entity.
        return findCategory(c.getId());
    }

    @Transactional
    public CategoryDTO insertCategory(int idParent, int pos, ExportCategoryV1 imp) {

        List<Integer> childIDs = allRepositories.categoryEntityRepository.findChildCategories(idParent)
                .stream().map(child -> child.getId()).collect(Collectors.toList());
        CategoryEntity c = new CategoryEntity();
        CategoryEntity par = new CategoryEntity();
        par.setId(idParent);
        c.setParent(par);
        c.setName(imp.getName());
        c.setCategoryLink(imp.getCategoryLink());
        c.setEinheitenKorrText(imp.getEinheitenKorrText());
        c.setGlobalCategory(imp.isGlobalCategory());
        c.setPrivateCategory(imp.isPrivateCategory());
        c.setIdKompetenz(imp.getIdKompetenz());
        c.setLevel(Level.getVal(imp.getLevel()));

        c = allRepositories.categoryEntityRepository.save(c);
        if (pos >= 0 && pos < childIDs.size()) {
            childIDs.add(pos, c.getId());
        } else childIDs.add(c.getId());
        setCategoriesOrder(childIDs);
        return findCategory(c.getId());
    }


    @Transactional
    public String moveCateg(int idCat, int idZiel, List<Integer> ids) {
        updateParent(idCat, idZiel);
        setCategoriesOrder(ids);
        return "";
    }

    public String renameCateg(int id, String name) {
        allRepositories.categoryEntityRepository.updateCategoryName(id, name);
        return "";
    }

    public String setPrivate(int id, boolean priv) {
        allRepositories.categoryEntityRepository.updatePrivate(id, priv);
        return "";
    }

    public String updateCategoryEinheit(int id, String ehKorrText, boolean eh) {
        allRepositories.categoryEntityRepository.updateCategoryEinheit(id, ehKorrText, eh);
        return "";
    }

    public String deleteCateg(int id, boolean force) {
        // Without force, a category that still holds questions or child categories is refused with
        // "categoryNotEmpty"; with force it is deleted without these checks.
        if (!force) {
            List<QuestionListDTO> qList = allRepositories.questionEntityRepository.loadQuestionList(id);
            if (qList.size() > 0) throw new MsgException("categoryNotEmpty");
            if (allRepositories.categoryEntityRepository.findChildCategories(id).size() > 0) throw new MsgException("categoryNotEmpty");
        }
        allRepositories.categoryEntityRepository.deleteById(id);
        return "";
    }

    @Transactional
    public String setCategoriesOrder( List<Integer> ids ) {
        // No statement is issued for an empty list.
        if (ids.size() == 0) return "";
        List<PairIntInt> list = new Vector<>();
        for (int i = 0; i < ids.size();i++) {
            list.add(new PairIntInt(ids.get(i), i));
        }
        // Bulk update of the sort column via upsert on existing ids
        String upd = Listen.sqlUpdateSort(list, PairIntInt::getVal2);
        String sql = "INSERT into category (id, categories_ORDER) VALUES "+upd+" ON DUPLICATE KEY UPDATE categories_ORDER = VALUES(categories_ORDER);";
        // Native executeUpdate needs an active transaction, which @Transactional provides here.
        em.createNativeQuery(sql).executeUpdate();
        return "";
    }

    @Transactional
    public String sortCategories(int idParent) {
        List<CategorySortDTO> childs = allRepositories.categoryEntityRepository.findChildCategories(idParent);
        // Children are ordered by name; setCategoriesOrder numbers them 0 to n-1 in that order.
        childs.sort(Comparator.comparing(CategorySortDTO::getName));
        return setCategoriesOrder(childs.stream().map(CategorySortDTO::getId).collect(Collectors.toList()));
    }


    public String updateParent(int idCat, int idParent) {
        allRepositories.categoryEntityRepository.updateParent(idCat, idParent);
        return "";
    }

}
