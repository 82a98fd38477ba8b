/*
 * Holds a class-wide assessment of a teacher class and its nested sub-assessments. The long
 * constructor fills a top-level row, and the short one fills a sub-assessment row with its parent
 * id. Both turn null ids, order and flags into 0 or false, so the primitive fields never unbox a
 * null. Jackson writes subKlassenbeurteilungen and skips parent, which keeps the tree from
 * looping.
 */
package at.letto.data.dto.beurteilung;

import at.letto.tools.enums.Level;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonBackReference;
import com.fasterxml.jackson.annotation.JsonManagedReference;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Klassenbeurteilung einer Lehrerklasse (für alle Schüler der Klasse), mit Subklassenbeurteilungen
 */
@Getter @Setter
@NoArgsConstructor
public class KlassenBeurteilungDTO {
    private int id;
    /**
     * Primitive; the long constructor stores 0 when the source id is null, and the short one
     * leaves it at 0.
     */
    private int idLk;
    /** Id der übergeordneten Klassenbeurteilung, nur von findSubKlassenBeurteilungDto gefüllt */
    private Integer idParent;
    private String name;
    private String aufgabenstellung;
    /** Name der globalen Beurteilungsart */
    private String beurteilungsart;
    private String bezeichnerBeurteilungsart;
    /** Id der Beurteilungsart (BeurteilungsartEntity) beim Speichern */
    private int idBeurteilungsart;
    private Double gewichtung;
    private Date datum;
    private Integer idKompetenz;
    private Level level;
    private boolean showDateBeurteilung;
    private boolean testAllowed;
    /**
     * Is 0 when the long constructor receives null; the short constructor leaves it at 0.
     */
    private int idFremdlehrer;
    private int idActivity;
    private String activityName;
    private boolean activityVisible;
    /** Position in der Liste der Klassenbeurteilungen (klassenBeurteilungen_ORDER) */
    private int order;
    /**
     * Starts empty, so sub-assessments can be appended directly.
     */
    @JsonManagedReference
    private List<KlassenBeurteilungDTO> subKlassenbeurteilungen = new ArrayList<>();
    /**
     * Set on deserialisation from the managed list; no constructor fills it.
     */
    @JsonBackReference
    private KlassenBeurteilungDTO parent;

    /**
     * Example: idKompetenz null stays null because that field is boxed, while idFremdlehrer null
     * becomes 0 and showDateBeurteilung null becomes false.
     */
    public KlassenBeurteilungDTO(Integer id, Integer idLk, String name, String aufgabenstellung, String beurteilungsart,
                                 String bezeichnerBeurteilungsart, Double gewichtung, Date datum, Integer idKompetenz,
                                 Level level, Boolean showDateBeurteilung, Boolean testAllowed, Integer idFremdlehrer,
                                 Integer idActivity, String activityName, Boolean activityVisible, Integer order) {
        this.id = id == null ? 0 : id;
        this.idLk = idLk == null ? 0 : idLk;
        this.name = name;
        this.aufgabenstellung = aufgabenstellung;
        this.beurteilungsart = beurteilungsart;
        this.bezeichnerBeurteilungsart = bezeichnerBeurteilungsart;
        this.gewichtung = gewichtung;
        this.datum = datum;
        this.idKompetenz = idKompetenz;
        this.level = level;
        this.showDateBeurteilung = showDateBeurteilung != null && showDateBeurteilung;
        this.testAllowed = testAllowed != null && testAllowed;
        this.idFremdlehrer = idFremdlehrer == null ? 0 : idFremdlehrer;
        this.idActivity = idActivity == null ? 0 : idActivity;
        this.activityName = activityName;
        this.activityVisible = activityVisible != null && activityVisible;
        this.order = order == null ? 0 : order;
    }

    /**
     * Sub-assessment row: idLk, beurteilungsart, datum, level and the other omitted fields keep
     * their defaults, so idLk is 0, showDateBeurteilung is false and the objects are null.
     */
    public KlassenBeurteilungDTO(Integer id, Integer idParent, String name, Double gewichtung, Boolean testAllowed,
                                 Integer idActivity, String activityName, Boolean activityVisible, Integer order) {
        this.id = id == null ? 0 : id;
        this.idParent = idParent;
        this.name = name;
        this.gewichtung = gewichtung;
        this.testAllowed = testAllowed != null && testAllowed;
        this.idActivity = idActivity == null ? 0 : idActivity;
        this.activityName = activityName;
        this.activityVisible = activityVisible != null && activityVisible;
        this.order = order == null ? 0 : order;
    }
}
