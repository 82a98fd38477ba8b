/*
 * Holds the stored settings of a test as a flat bean with Lombok accessors and an all-arguments
 * constructor whose parameters follow the field order below. Besides the settings also present in
 * the test properties, it carries the grouping mode and count, unit handling, the test number and
 * the points.
 */
package at.letto.data.dto.tests;

import at.letto.data.dto.enums.FeedbackMode;
import at.letto.data.dto.enums.GroupModes;
import at.letto.data.dto.enums.ShowTestResults;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Grunddaten eines Tests; die Feldnamen entsprechen denen von TestsEntity (ModelMapper)
 */
@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
public class TestsBaseDto {
    private Integer id;
    private Integer idActivity;
    private String name;
    private Integer idGruppierung;
    private GroupModes gruppenModus;
    private Integer idMode;
    /**
     * This is a primitive int, so the no-argument constructor leaves it at 0 rather than null.
     */
    private int anzahlGruppen;
    /**
     * Lombok derives accessor names from these upper-case field names, such as
     * getABZUGBEIMEHRFACHANTWORT, so renaming a field changes every accessor call site.
     */
    private Boolean ABZUGBEIMEHRFACHANTWORT;
    private Boolean ANTWORTMISCHEN;
    private Boolean begrenzung;
    private String beschreibung;
    private Integer dauer;
    private Boolean dontleave;
    private FeedbackMode feedback;
    private Boolean FIXREIHENFOLGE;
    private Boolean focusLostOnSizeChange;
    private Boolean fragenMischen;
    private Double gewichtung;
    private Boolean globalUnits;
    private Integer modus;
    private Boolean onRamp;
    private String password;
    private Boolean pdfForStudent;
    private Integer punkte;
    private Integer showunits;
    private Boolean start;
    private Boolean stop;
    private Date testDatum;
    private Integer testNr;
    private ShowTestResults testResults;
    private Date testStart;
    private Date testStop;
    private Integer unitgradingtype;
    private Double unitPenalty;
    private Integer unitsLeft;
    private String license;
}
