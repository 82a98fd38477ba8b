/*
 * Builds the category tree once, when the service is constructed, from all categories in the
 * database, linking each category into its parent's child list. Categories without a parent are
 * treated as children of id -1. Categories are grouped by parent id in encounter order and joined
 * in a single pass, using two maps that hold nodes still waiting for their parent or their
 * children.
 */
package at.letto.data.service.tree;

import at.letto.category.dto.CategoryDTO;
import at.letto.data.repository.UserEntityRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;

@Service
public class TreeService {

    private TreeServiceDatabase treeServiceDatabase;
    private CategoryDTO root;
    private HashMap<Integer, CategoryDTO> idsCategories;

    public TreeService(TreeServiceDatabase treeServiceDatabase, UserEntityRepository userRepo) {
        this.treeServiceDatabase = treeServiceDatabase;
        root = new CategoryDTO();

        List<CategoryDTO> cats = treeServiceDatabase.findAllCategories();
        // Null parents are set to -1 first, because Collectors.groupingBy rejects null keys.
        cats.stream()
                .filter(c -> c.getIdParent()==null)
                .collect(Collectors.toList())
                .forEach(c -> c.setIdParent(-1));
        Map<Integer, List<CategoryDTO>> map =
                cats.stream().collect(
                                Collectors.groupingBy(CategoryDTO::getIdParent,
                                        LinkedHashMap::new,
                                        Collectors.toList()));
        // emptyChildren holds categories already placed under a parent whose own group has not
        // been processed yet. emptyParents holds placeholder nodes for parent ids not yet seen as
        // a child; their collected children are handed over later.
        Map<Integer, CategoryDTO> emptyChildren = new HashMap<>();
        Map<Integer, CategoryDTO> emptyParents = new HashMap<>();

        // The result does not depend on group order. Take A (id 1, no parent) and B (parent 1). If
        // group 1 comes first, B goes into placeholder 1, which A later adopts. Otherwise A waits
        // in emptyChildren and B is added to A directly.
        for(Integer idPar: map.keySet()) {
            if (idPar==null)
                continue;

            CategoryDTO p = null;
            if (emptyChildren.containsKey(idPar)) {
                p = emptyChildren.get(idPar);
                emptyChildren.remove(idPar);
            } else {
                p = new CategoryDTO();
                p.setId(idPar);
                p.setCategories(new ArrayList<>());
                if (idPar==-1) {
                    System.out.println(idPar);
                }
                emptyParents.put(idPar, p);
            }
            CategoryDTO p1 = p;
            map.get(idPar).forEach(c -> {
                p1.getCategories().add(c);
                if (emptyParents.containsKey(c.getId())) {
                    c.setCategories(emptyParents.get(c.getId()).getCategories());
                    emptyParents.remove(c.getId());
                } else {
                    emptyChildren.put(c.getId(), c);
                }
            });
        }
        // The first category with parent -1 becomes the root; with no such category the root stays
        // empty.
        if (emptyParents.containsKey(-1)) root=emptyParents.get(-1).getCategories().get(0);
    }

    /**
     * The tree is built only in the constructor; nothing in this class refreshes it afterwards.
     */
    public CategoryDTO getRoot() {
        return root;
    }

}
