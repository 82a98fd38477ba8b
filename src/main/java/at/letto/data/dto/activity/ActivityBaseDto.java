/*
 * Flat holder for an activity's plain fields and the ids of its linked objects; Lombok's all-args
 * constructor takes the twenty fields in declared order, so reordering fields changes its
 * signature.
 */
package at.letto.data.dto.activity;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Activity mit ihren einfachen Feldern und den ids der verknüpften Objekte
 */
@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
public class ActivityBaseDto {
    /**
     * Primitive, so it reads 0 when unset, while the linked ids stay null.
     */
    private int id;
    private Integer idLk;
    private Integer idTest;
    private Integer idLink;
    private Integer idQuestion;
    private Integer idDokument;
    private Integer idProject;
    private Integer idKlassenBeurteilung;
    private Integer idBeurteilung;
    private Integer idActivityType;
    private Integer idLehrerKlasse;
    private Integer idParentFolder;
    private String name;
    private String path;
    private Boolean visible;
    private Integer erstellerId;
    private String activityTypeDescription;
    private String activityTypeImageName;
    private Integer folderOrder;
    private Integer lkOrder;
}
