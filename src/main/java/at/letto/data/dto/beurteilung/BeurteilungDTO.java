/*
 * Carries one student's assessment in a teacher class, with its competence ratings and nested
 * sub-assessments. Two constructors take boxed values so nullable inputs can be passed: the first
 * fills the class, student and class-assessment ids, and the second fills a parent id instead.
 * Both map null ids to 0 and a null visibility flag to false. Jackson writes subBeurteilungen
 * forward and leaves parent out, so the parent-child cycle does not recurse.
 */
package at.letto.data.dto.beurteilung;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonBackReference;
import com.fasterxml.jackson.annotation.JsonManagedReference;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Beurteilung eines Schülers in einer Lehrerklasse, mit Kompetenzen und Subbeurteilungen
 */
@Getter @Setter
@NoArgsConstructor
public class BeurteilungDTO {
    private int id;
    private Integer idLk;
    private Integer idUser;
    /**
     * Primitive; it is 0 when the first constructor gets null, and the second constructor leaves
     * it at 0.
     */
    private int idKlassenbeurteilung;
    /** Id der übergeordneten Beurteilung, nur von findSubBeurteilungen gefüllt */
    private Integer idParent;
    /** Name der globalen Beurteilungsart */
    private String beurteilungsart;
    private String bezeichnerBeurteilungsart;
    /** Id der Beurteilungsart (BeurteilungsartEntity) beim Speichern */
    private int idBeurteilungsart;
    private Date datum;
    private String note;
    private Double prozent;
    private Double gewicht;
    private String fragetext;
    private String input;
    private int idActivity;
    private String activityName;
    private boolean activityVisible;
    private String fremdLehrer;
    private int idFremdLehrer;
    private boolean dateOK;
    /**
     * Starts empty rather than null, so callers can add entries without a check.
     */
    private List<KompetenzBeurteilungsDTO> kompetenzen = new ArrayList<>();
    @JsonManagedReference
    private List<BeurteilungDTO> subBeurteilungen = new ArrayList<>();
    /**
     * Back link that is skipped on output and set by Jackson from the managed list on input;
     * neither constructor sets it.
     */
    @JsonBackReference
    private BeurteilungDTO parent;

    /**
     * Used for top-level rows, where idParent stays null. Example: id null and activityVisible
     * null give id 0 and activityVisible false.
     */
    public BeurteilungDTO(Integer id, Integer idLk, Integer idUser, Integer idKlassenbeurteilung,
                          String beurteilungsart, String bezeichnerBeurteilungsart, Date datum, String note,
                          Double prozent, Double gewicht, String fragetext, String input,
                          Integer idActivity, String activityName, Boolean activityVisible) {
        this.id = id == null ? 0 : id;
        this.idLk = idLk;
        this.idUser = idUser;
        this.idKlassenbeurteilung = idKlassenbeurteilung == null ? 0 : idKlassenbeurteilung;
        this.beurteilungsart = beurteilungsart;
        this.bezeichnerBeurteilungsart = bezeichnerBeurteilungsart;
        this.datum = datum;
        this.note = note;
        this.prozent = prozent;
        this.gewicht = gewicht;
        this.fragetext = fragetext;
        this.input = input;
        this.idActivity = idActivity == null ? 0 : idActivity;
        this.activityName = activityName;
        this.activityVisible = activityVisible != null && activityVisible;
    }

    /**
     * Used for sub-assessment rows: idLk, idUser and idKlassenbeurteilung are left unset, so
     * idKlassenbeurteilung stays 0 and the two Integers stay null.
     */
    public BeurteilungDTO(Integer id, Integer idParent, String beurteilungsart, String bezeichnerBeurteilungsart,
                          Date datum, String note, Double prozent, Double gewicht, String fragetext, String input,
                          Integer idActivity, String activityName, Boolean activityVisible) {
        this.id = id == null ? 0 : id;
        this.idParent = idParent;
        this.beurteilungsart = beurteilungsart;
        this.bezeichnerBeurteilungsart = bezeichnerBeurteilungsart;
        this.datum = datum;
        this.note = note;
        this.prozent = prozent;
        this.gewicht = gewicht;
        this.fragetext = fragetext;
        this.input = input;
        this.idActivity = idActivity == null ? 0 : idActivity;
        this.activityName = activityName;
        this.activityVisible = activityVisible != null && activityVisible;
    }
}
