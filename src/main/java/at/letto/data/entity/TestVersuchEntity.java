package at.letto.data.entity;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToMany;
import jakarta.persistence.OneToOne;
import jakarta.persistence.OrderColumn;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Unlike the other entities, this one does not implement IdEntity. Its getter returns the raw
 * Integer, which is null before insert, with no fallback to 0.
 */
@Entity
@Table(name = "testVersuch")
@Getter
@Setter
@NoArgsConstructor @AllArgsConstructor
public class TestVersuchEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null until the IDENTITY insert has run.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID", nullable = false)
    private Integer id;

    // alle Antworten von diesem Versuch
    @OrderColumn
    @OneToMany(mappedBy = "testVersuch", cascade = CascadeType.ALL, orphanRemoval = true)
    @CascadeOnDelete
    private List<TestDetailsEntity> testDetails = new ArrayList<>();


    // im Falle der Anonymisierung ( Datenschutz )

    @OneToOne(cascade = {CascadeType.MERGE, CascadeType.PERSIST})
    @JoinColumn(name = "IDANONYM")
    private TestVersuchEntity anonym = null;

    /**
     * This is the inverse side of anonym, and only IDANONYM on the other row stores the link.
     * Setting just this field persists nothing, so set anonym on the original attempt.
     */
    @OneToOne(mappedBy = "anonym")
    private TestVersuchEntity parentAnonym = null;

    /**
     * There is no cascade here or on user and gruppe, so the test must already be persisted.
     * Deleting an attempt leaves the test untouched.
     */
    @ManyToOne
    @JoinColumn(name = "IDTEST")
    private TestsEntity test;

    // die Gruppe, in der der Test gespeichert ist

    @ManyToOne
    @JoinColumn(name = "IDGRUPPE")
    private TestGruppeEntity gruppe;

    /**
     * The user must already be persisted before the attempt is saved.
     */
    @ManyToOne
    @JoinColumn(name = "IDUSER")
    private UserEntity user;

    /**
     * The value can be null as well as true or false, so readers must handle null separately.
     */
    @Column(name = "FINISHED") // wenn abgeschlossen dann kein Bearbeiten mehr möglich
    private Boolean finished;

    // Wurde das Fenster des Tests verlassen ? nur DB
    @Column(name = "FOCUSLOST")
    private Boolean focusLost = false;

    // gibt an ob der Focuslost bereits bestätigt wurde
    @Column(name = "FOCUSLOSTCLEARED")
    private Boolean focusLostCleared = false;

    // Protokoll der Focuslost - Aktionen
    @Column(name = "FOCUSLOSTPROTOKOLL")
    private String focusLostProtokoll;

    // Wenn der Test mit einer bestimmten Frage starten soll
    @Column(name = "INDEXSTARTQUESTION")
    private String indexStartQuestion = "";

    // Bis zu welcher Zeit kann der Test bearbeitet werden wenn -1 dann nein
    @Column(name = "OPENTESTTIME")
    private Integer openTestTime = -1;

    // Punkte die erreicht wurden
    @Column(name = "PUNKTEIST")
    private Double punkteIst;

    // max Punktezahl die möglich gewesen wären ( Grundlage für Prozentrechnung)
    @Column(name = "PUNKTESOLL")
    private Double punkteSoll;

    // Zufällig generiert oder die vorgegebene Reihenfolge
    @Column(name = "REIHENFOLGE")
    private String reihenfolge = "";

    // nach Beginn der Bearbeitung wird die Restzeit bei jeder gegebenen Antwort aktualisiert
    @Column(name = "REMAININGTIME")
    private Integer remainingTime;

    // das Startdatum
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "Startdatum")
    private Date startdatum;

    // das Stopdatum
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "STOPDATUM")
    private Date stopdatum;

    // Wird das Ergebnis des Tests für den Katalog verwendet ?
    @Column(name = "USEDFORKATALOG")
    private Boolean usedForKatalog;

    // zuletzt getroffene Auswahl bei getagten Fragen ( Fragengruppen )
    @Column(name = "LASTSELECTION")
    private Integer lastSelection;

}
