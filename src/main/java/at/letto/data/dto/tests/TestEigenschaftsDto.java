/*
 * Carries the settings of one test in a single flat object: timing, shuffling, feedback and access
 * settings, plus the ids of the linked activity, assessments and grouping. The long constructor is
 * positional and takes one argument per field except punkte, so callers must pass values in
 * exactly the declared order. Lombok supplies a getter and setter for every field. The no-argument
 * constructor leaves the wrapper fields null and the one primitive flag false.
 */
package at.letto.data.dto.tests;

import at.letto.data.dto.enums.FeedbackMode;
import at.letto.data.dto.enums.ShowTestResults;

import java.util.Date;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Eigenschaften eines Tests mit den Angaben aus Activity, Beurteilungsart und Gruppierung
 */
@Getter @Setter
@NoArgsConstructor
public class TestEigenschaftsDto {
    private Integer id;
    private Boolean start;
    private Boolean stop;
    private Date testStart;
    private Date testStop;
    private Boolean begrenzung;
    private Integer dauer;
    /**
     * This flag is a primitive, unlike the other flags, so it is never null: the no-argument
     * constructor leaves it false and the long constructor maps a null argument to false.
     */
    private boolean fragenMischen;
    private Boolean antwortMischen;
    private Boolean fixReihenfolge;
    private Boolean pdfForStudent;
    private Boolean onRamp;
    private Boolean abzugBeiMehrfachAntwort;
    private ShowTestResults testResults;
    private Integer erlaubteVersuche;
    private String name;
    private Boolean visible;
    private Double gewichtung;
    private Boolean anonym;
    private String mode;
    private Boolean gesundheitsCheck;
    private Integer idLk;
    private Integer idKlassenBeurteilung;
    private Integer idBeurteilung;
    private String password;
    private Boolean dontleave;
    private Boolean focusLostOnSizeChange;
    private String license;
    private Integer idAcitiviy;
    private FeedbackMode feedback;
    private String beschreibung;
    private Date testDatum;
    private String ipRange;
    private Integer idGruppierung;
    private String params;
    /** die Punkte des Tests (nicht in der Abfrage, aus loadById gelesen) */
    private Integer punkte;

    /**
     * Every argument is assigned without checks to the field of the same name, so null stays null
     * in all wrapper fields; only fragenMischen is converted. Because the parameters are
     * positional, swapping two arguments of the same type, such as two Integer ids or two Dates,
     * still compiles but silently swaps the stored values.
     */
    public TestEigenschaftsDto(Integer id, Boolean start, Boolean stop, Date testStart, Date testStop,
                               Boolean begrenzung, Integer dauer, Boolean fragenMischen, Boolean antwortMischen,
                               Boolean fixReihenfolge, Boolean pdfForStudent, Boolean onRamp,
                               Boolean abzugBeiMehrfachAntwort, ShowTestResults testResults, Integer erlaubteVersuche,
                               String name, Boolean visible, Double gewichtung, Boolean anonym, String mode,
                               Boolean gesundheitsCheck, Integer idLk, Integer idKlassenBeurteilung,
                               Integer idBeurteilung, String password, Boolean dontleave,
                               Boolean focusLostOnSizeChange, String license, Integer idAcitiviy,
                               FeedbackMode feedback, String beschreibung, Date testDatum, String ipRange,
                               Integer idGruppierung, String params) {
        this.id = id;
        this.start = start;
        this.stop = stop;
        this.testStart = testStart;
        this.testStop = testStop;
        this.begrenzung = begrenzung;
        this.dauer = dauer;
        // The argument is a nullable Boolean but the field is a primitive boolean. Unboxing a null
        // directly would throw a NullPointerException, so null is treated as false. Example: a row
        // with fragenMischen null yields isFragenMischen() false, and a row with TRUE yields true.
        this.fragenMischen = fragenMischen != null && fragenMischen;
        this.antwortMischen = antwortMischen;
        this.fixReihenfolge = fixReihenfolge;
        this.pdfForStudent = pdfForStudent;
        this.onRamp = onRamp;
        this.abzugBeiMehrfachAntwort = abzugBeiMehrfachAntwort;
        this.testResults = testResults;
        this.erlaubteVersuche = erlaubteVersuche;
        this.name = name;
        this.visible = visible;
        this.gewichtung = gewichtung;
        this.anonym = anonym;
        this.mode = mode;
        this.gesundheitsCheck = gesundheitsCheck;
        this.idLk = idLk;
        this.idKlassenBeurteilung = idKlassenBeurteilung;
        this.idBeurteilung = idBeurteilung;
        this.password = password;
        this.dontleave = dontleave;
        this.focusLostOnSizeChange = focusLostOnSizeChange;
        this.license = license;
        this.idAcitiviy = idAcitiviy;
        this.feedback = feedback;
        this.beschreibung = beschreibung;
        this.testDatum = testDatum;
        this.ipRange = ipRange;
        this.idGruppierung = idGruppierung;
        this.params = params;
    }
}
