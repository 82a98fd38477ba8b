/*
 * A persistent record of one test, stored in table "tests": its timing, shuffling, unit-grading
 * and access settings, plus links to its activity, grading type, grouping and mode. The test owns
 * its attempt rows and group rows; cascading and orphan removal tie their lifecycle to the test's.
 * A named native-query mapping turns grading rows into TestDTO objects through a constructor.
 * Lombok generates all accessors, and the persistence provider fills fields directly or through
 * them.
 */
package at.letto.data.entity;

import at.letto.data.dto.beurteilung.TestDTO;
import at.letto.data.dto.enums.FeedbackMode;
import at.letto.data.dto.enums.ShowTestResults;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.ColumnResult;
import jakarta.persistence.ConstructorResult;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToMany;
import jakarta.persistence.OneToOne;
import jakarta.persistence.SqlResultSetMapping;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * The mapping passes twelve columns to the TestDTO constructor in the listed order. Any native
 * query using "TestBeurteilungDTO" must alias its columns with exactly these names, and the
 * constructor must take matching types in this order. Reordering entries here breaks the mapping.
 */
@Entity
@Table(name = "tests")
@SqlResultSetMapping(name = "TestBeurteilungDTO",
        classes = @ConstructorResult(targetClass = TestDTO.class,
        columns = {
                @ColumnResult(name = "idTest"),
/*1*/           @ColumnResult(name = "idActivity"),
/*2*/           @ColumnResult(name = "idLk"),
/*3*/           @ColumnResult(name = "gewicht"),
/*4*/           @ColumnResult(name = "punkteSoll"),
/*5*/           @ColumnResult(name = "name"),
/*6*/           @ColumnResult(name = "parentFolder"),
/*7*/           @ColumnResult(name = "beurteilungsart"),
/*8*/           @ColumnResult(name = "beurteilungsschema"),
/*9*/           @ColumnResult(name = "datum"),
/*10*/           @ColumnResult(name = "idGruppe"),
/*11*/           @ColumnResult(name = "gruppenModus"),
        }))
public class TestsEntity implements Serializable {
    // A fixed version id keeps the serialized form's identifier the same across recompiles of this
    // class.
    private static final long serialVersionUID = 1L;

    // IDENTITY lets the database assign the key on insert, so this stays null on a new entity
    // until the insert is flushed.
    @Getter
    @Setter
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID", nullable = false)
    private Integer id;

    // mappedBy means the foreign key is written from TestVersuchEntity's "test" field. Adding an
    // attempt here without setting that back reference stores no link. With orphanRemoval,
    // removing an element from this list deletes that attempt row. CascadeType.ALL carries
    // persist, merge and remove from the test to every attempt.
    @Getter
    @Setter
    @OneToMany(mappedBy="test", cascade = CascadeType.ALL, orphanRemoval = true )
    @CascadeOnDelete
    private List<TestVersuchEntity> testVersuche = new ArrayList<>();

    // Follows the same ownership rules as testVersuche: the group rows hold the key, and a group
    // removed from the list is deleted.
    @Getter
    @Setter
    @OneToMany(mappedBy="test", cascade = CascadeType.ALL, orphanRemoval = true )
    @CascadeOnDelete
    private List<TestGruppeEntity> testGruppe = new ArrayList<>();

    // Inverse side of the one-to-one: ActivityEntity holds the join column, so changing only this
    // field does not change the stored link. No cascade is declared.
    @Getter
    @Setter
    @OneToOne(mappedBy="test")
    private ActivityEntity activity;

    // Nullable foreign key BEURTEILUNGSART_ID with no cascade, so the referenced grading type must
    // already be persisted when the test is saved.
    @Getter
    @Setter
    @ManyToOne
    @JoinColumn(name="BEURTEILUNGSART_ID")
    private BeurteilungsartEntity beurteilungsart = null;

    // Persist and merge cascade, so a new grouping is saved together with the test. Remove is not
    // cascaded, so deleting a test leaves the grouping in place.
    @Getter
    @Setter
    @ManyToOne(cascade = {CascadeType.PERSIST, CascadeType.MERGE})
    @JoinColumn(name="IDGRUPPIERUNG")
    private GruppierungEntity gruppierung;

    // Stored in column MODE_ID. No cascade applies, so the referenced entity must already exist.
    @Getter
    @Setter
    @ManyToOne
    @JoinColumn(name="MODE_ID")
    private BeurteilungsartGlobalEntity mode;

    // The settings use Boolean wrappers because their columns may hold NULL. Code that unboxes
    // them must handle null.
    @Getter
    @Setter
    @Column(name="ABZUGBEIMEHRFACHANTWORT")
    private Boolean ABZUGBEIMEHRFACHANTWORT;

    @Getter
    @Setter
    @Column(name="ANTWORTMISCHEN")
    private Boolean ANTWORTMISCHEN;

    @Getter
    @Setter
    @Column(name="BEGRENZUNG")
    private Boolean begrenzung;

    @Getter
    @Setter
    @Column(name="BESCHREIBUNG")
    private String beschreibung;

    @Getter
    @Setter
    @Column(name="DAUER")
    private Integer dauer;

    @Getter
    @Setter
    @Column(name="DONTLEAVE")
    private Boolean dontleave;

    // ORDINAL stores the enum's position, so reordering or inserting FeedbackMode constants
    // changes the meaning of existing rows.
    @Getter
    @Setter
    @Column(name="FEEDBACK")
    @Enumerated(EnumType.ORDINAL)
    private FeedbackMode feedback;

    @Getter
    @Setter
    @Column(name="FIXREIHENFOLGE")
    private Boolean FIXREIHENFOLGE;

    @Getter
    @Setter
    @Column(name="FOCUSLOSTONSIZECHANGE")
    private Boolean focusLostOnSizeChange;

    @Getter
    @Setter
    @Column(name="FRAGENMISCHEN")
    private Boolean fragenMischen;

    @Getter
    @Setter
    @Column(name="GEWICHTUNG")
    private Double gewichtung;

    @Getter
    @Setter
    @Column(name="GLOBALUNITS")
    private Boolean globalUnits;

    @Getter
    @Setter
    @Column(name="MODUS")
    private Integer modus;

    @Getter
    @Setter
    @Column(name="ONRAMP")
    private Boolean onRamp;

    @Getter
    @Setter
    @Column(name="PASSWORD")
    private String password;

    @Getter
    @Setter
    @Column(name="PDFFORSTUDENT")
    private Boolean pdfForStudent;

    @Getter
    @Setter
    @Column(name="PUNKTE")
    private Integer punkte;

    @Getter
    @Setter
    @Column(name="SHOWUNITS")
    private Integer showunits;

    @Getter
    @Setter
    @Column(name="START")
    private Boolean start;

    @Getter
    @Setter
    @Column(name="STOP")
    private Boolean stop;

    @Getter
    @Setter
    @Column(name="TESTDATUM")
    private Date testDatum;

    @Getter
    @Setter
    @Column(name="TESTNR")
    private Integer testNr;

    // Also stored by ordinal position, so ShowTestResults constants keep their meaning only while
    // their order stays the same.
    @Getter
    @Setter
    @Column(name="TESTRESULTS")
    @Enumerated(EnumType.ORDINAL)
    private ShowTestResults testResults;

    @Getter
    @Setter
    @Column(name="TESTSTART")
    private Date testStart;

    @Getter
    @Setter
    @Column(name="TESTSTOP")
    private Date testStop;

    @Getter
    @Setter
    @Column(name="UNITGRADINGTYPE")
    private Integer unitgradingtype;

    @Getter
    @Setter
    @Column(name="UNITPENALTY")
    private Double unitPenalty;

    @Getter
    @Setter
    @Column(name="UNITSLEFT")
    private Integer unitsLeft;

    @Getter
    @Setter
    @Column(name="IPRANGE")
    private String ipRange;

    @Getter
    @Setter
    @Column(name="PARAMS")
    private String params;

    // constructors
    public TestsEntity() {}

    // Every field is assigned exactly as given. The lists passed in are stored themselves rather
    // than the default empty lists, so passing null leaves the collections null. Back references
    // on attempts and groups are not set here.
    public TestsEntity(Integer id, List<TestVersuchEntity> testVersuche, List<TestGruppeEntity> testGruppe, ActivityEntity activity, BeurteilungsartEntity beurteilungsart, GruppierungEntity gruppierung, BeurteilungsartGlobalEntity mode, Boolean ABZUGBEIMEHRFACHANTWORT, Boolean ANTWORTMISCHEN, Boolean begrenzung, String beschreibung, Integer dauer, Boolean dontleave, FeedbackMode feedback, Boolean FIXREIHENFOLGE, Boolean focusLostOnSizeChange, Boolean fragenMischen, Double gewichtung, Boolean globalUnits, Integer modus, Boolean onRamp, String password, Boolean pdfForStudent, Integer punkte, Integer showunits, Boolean start, Boolean stop, Date testDatum, Integer testNr, ShowTestResults testResults, Date testStart, Date testStop, Integer unitgradingtype, Double unitPenalty, Integer unitsLeft, String ipRange, String params) {
        this.id = id;
        this.testVersuche = testVersuche;
        this.testGruppe = testGruppe;
        this.activity = activity;
        this.beurteilungsart = beurteilungsart;
        this.gruppierung = gruppierung;
        this.mode = mode;
        this.ABZUGBEIMEHRFACHANTWORT = ABZUGBEIMEHRFACHANTWORT;
        this.ANTWORTMISCHEN = ANTWORTMISCHEN;
        this.begrenzung = begrenzung;
        this.beschreibung = beschreibung;
        this.dauer = dauer;
        this.dontleave = dontleave;
        this.feedback = feedback;
        this.FIXREIHENFOLGE = FIXREIHENFOLGE;
        this.focusLostOnSizeChange = focusLostOnSizeChange;
        this.fragenMischen = fragenMischen;
        this.gewichtung = gewichtung;
        this.globalUnits = globalUnits;
        this.modus = modus;
        this.onRamp = onRamp;
        this.password = password;
        this.pdfForStudent = pdfForStudent;
        this.punkte = punkte;
        this.showunits = showunits;
        this.start = start;
        this.stop = stop;
        this.testDatum = testDatum;
        this.testNr = testNr;
        this.testResults = testResults;
        this.testStart = testStart;
        this.testStop = testStop;
        this.unitgradingtype = unitgradingtype;
        this.unitPenalty = unitPenalty;
        this.unitsLeft = unitsLeft;
        this.ipRange = ipRange;
        this.params = params;
    }

}
