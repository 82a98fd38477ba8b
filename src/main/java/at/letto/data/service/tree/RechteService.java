/*
 * Keeps an in-memory cache of category rights, grouped by category id and loaded once from
 * TreeServiceDatabase in the constructor. Each mutating method writes to the database first and
 * then updates the cached list for that category. findRechteForCategory reads from the cache,
 * while findRechteForCategoryFromDatabase goes straight to the database.
 */
package at.letto.data.service.tree;

import at.letto.category.dto.RechteCategoryDto;
import at.letto.tools.ChangeLists;
import at.letto.tools.Listen;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Vector;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RechteService {

    @Autowired
    private TreeServiceDatabase treeServiceDatabase;

    private Map<Integer, List<RechteCategoryDto>> rechteMap;

    RechteService(TreeServiceDatabase treeServiceDatabase) {
        this.treeServiceDatabase = treeServiceDatabase;
        rechteMap = treeServiceDatabase.findAllRechte().stream()
                .collect(Collectors.groupingBy(r -> r.getIdCategory(),
                        Collectors.toList()));
    }

    public void rechteChange(RechteCategoryDto r) {
        treeServiceDatabase.rechteChange(r);
        if (!rechteMap.containsKey(r.getIdCategory()))
            rechteMap.put(r.getIdCategory(), new Vector<>());
        // An entry with the same id is replaced in place.
        List<RechteCategoryDto> list = rechteMap.get(r.getIdCategory());
        // Matches by id, so a DTO with an equal id replaces the old entry even if its other fields
        // differ.
        int ind = list.stream().map(RechteCategoryDto::getId).collect(Collectors.toList()).indexOf(r.getId());
        if (ind>=0)
            list.set(ind, r);
        else
            list.add(r);
    }

    public int rechteAdd(RechteCategoryDto r) {
        int id = treeServiceDatabase.rechteAdd(r);
        if (!rechteMap.containsKey(r.getIdCategory()))
            rechteMap.put(r.getIdCategory(), new Vector<>());
        List<RechteCategoryDto> list = rechteMap.get(r.getIdCategory());
        // The database id is stored in r before the lookup, so the equals-based indexOf and the
        // cached entry both see the assigned id.
        r.setId(id);
        int ind = list.indexOf(r);
        if (ind>=0)
            list.set(ind, r);
        else
            list.add(r);
        return id;
    }

    public void rechteRemove(RechteCategoryDto r) {
        treeServiceDatabase.rechteRemove(r);
        // For an unknown category this falls back to a throwaway empty list, so nothing in the
        // cache changes.
        rechteMap.getOrDefault(r.getIdCategory(), new Vector<>()).removeIf(x -> Objects.equals(x.getId(), r.getId()));
    }

    public List<RechteCategoryDto> findRechteForCategory(int idCategory) {
        // Returns new DTO objects, so setting fields on the returned items does not alter the
        // cached entries.
        return rechteMap.getOrDefault(idCategory, new Vector<>()).stream()
                .map(r -> new RechteCategoryDto(r.getId(), r.getIdUser(), r.getIdCategory(),
                        r.getQChange(), r.getQDelete(), r.getQInsert(), r.getUser()))
                .collect(Collectors.toList());
    }
    public List<RechteCategoryDto> findRechteForCategoryFromDatabase(int idCategory) {
        return treeServiceDatabase.findRechteForCategory(idCategory);
    }

    public void changeRechteForCategory(int idCateg, List<RechteCategoryDto> rechte) {
        // Liste bereinigen
        Listen.removeNotContaing(rechte, idCateg, RechteCategoryDto::getIdCategory);
        // rechte is reassigned here, so the rest of the method works on the deduplicated list, not
        // on the caller's list.
        rechte = Listen.removeElementsNonUnique(rechte, false);

        // Geänderte, neue und entfernte Elemente ermitteln
        List<RechteCategoryDto> dbRechte = findRechteForCategory(idCateg);
        // The comparison is against cached copies rather than the database, and
        // RechteCategoryDto::changed decides which rights count as changed.
        ChangeLists<RechteCategoryDto> ret = Listen.detectChanges(rechte, dbRechte, RechteCategoryDto::changed);
        List<RechteCategoryDto> liste = rechteMap.computeIfAbsent(idCateg, k -> new Vector<>());

        // Änderungen zuerst in der Liste im Speicher, dann in der Datenbank durchführen
        Listen.change(liste, ret.getChange());
        Listen.remove(liste, ret.getDel());
        liste.addAll(ret.getAdd());

        // The database is written only after the cache is updated. Added rights get their database
        // id only in the next step; the objects put into the cached list by addAll are the same
        // ones, so the cache also receives the id.
        ret.getChange().forEach(r -> treeServiceDatabase.rechteChange(r));
        ret.getAdd().forEach(r -> r.setId(treeServiceDatabase.rechteAdd(r)));
        ret.getDel().forEach(r -> treeServiceDatabase.rechteRemove(r));
    }


}
