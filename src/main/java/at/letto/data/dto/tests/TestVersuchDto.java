/*
 * Describes one attempt of a user at a test: the group taken, points reached against points
 * possible, start and stop times, focus-loss data, ordering and display names. The constructor
 * fills every field except usedForKatalog and bereiche. As a result, usedForKatalog stays null and
 * bereiche stays an empty list until the question details are attached.
 */
package at.letto.data.dto.tests;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Testversuch eines Schülers ohne die einzelnen Fragen
 */
@Getter @Setter
@NoArgsConstructor
public class TestVersuchDto {
    private Integer id;
    private Integer idUser;
    private Integer idTest;
    private Integer idGruppe;
    private Boolean finished;
    /**
     * Both point values are nullable Doubles, so a missing value is null rather than 0.
     */
    private Double punkteIst;
    private Double punkteSoll;
    private Date startDatum;
    private Date stopDatum;
    private Boolean focusLost;
    private Boolean focusLostCleared;
    private String focusLostProtokoll;
    private String gruppenName;
    private String indexStartQuestion;
    private Integer openTestTime;
    private Integer idParentAnonym;
    private String reihenfolge;
    private String userName;
    private String schuelerName;
    private String sokratesID;
    private Integer lastSelection;
    /**
     * This field is not a constructor parameter, so it stays null unless a setter assigns it.
     */
    private Boolean usedForKatalog;
    /** Fragen des Versuchs je Bereich, nur beim vollständigen Laden */
    private List<TestBereichDetailsDto> bereiche = new ArrayList<>();

    /**
     * This constructor is positional: its twenty-one arguments map one to one, in declaration
     * order, onto the fields of the same names. They are stored without checks or conversion, so a
     * null finished or focusLost stays null.
     */
    public TestVersuchDto(Integer id, Integer idUser, Integer idTest, Integer idGruppe, Boolean finished,
                          Double punkteIst, Double punkteSoll, Date startDatum, Date stopDatum, Boolean focusLost,
                          Boolean focusLostCleared, String focusLostProtokoll, String gruppenName,
                          String indexStartQuestion, Integer openTestTime, Integer idParentAnonym,
                          String reihenfolge, String userName, String schuelerName, String sokratesID,
                          Integer lastSelection) {
        this.id = id;
        this.idUser = idUser;
        this.idTest = idTest;
        this.idGruppe = idGruppe;
        this.finished = finished;
        this.punkteIst = punkteIst;
        this.punkteSoll = punkteSoll;
        this.startDatum = startDatum;
        this.stopDatum = stopDatum;
        this.focusLost = focusLost;
        this.focusLostCleared = focusLostCleared;
        this.focusLostProtokoll = focusLostProtokoll;
        this.gruppenName = gruppenName;
        this.indexStartQuestion = indexStartQuestion;
        this.openTestTime = openTestTime;
        this.idParentAnonym = idParentAnonym;
        this.reihenfolge = reihenfolge;
        this.userName = userName;
        this.schuelerName = schuelerName;
        this.sokratesID = sokratesID;
        this.lastSelection = lastSelection;
    }
}
