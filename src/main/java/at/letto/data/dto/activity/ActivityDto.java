package at.letto.data.dto.activity;

import at.letto.data.dto.dokumente.DokumenteBaseDto;
import at.letto.data.dto.inetlinks.InetlinksBaseDto;
import at.letto.data.dto.projekte.ProjekteBaseDto;
import at.letto.data.dto.tests.TestsBaseDto;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Activity mit den ids ihrer Einordnung (Lernklasse, Ordner) und dem Test, falls sie einen hat
 */
@Getter @Setter
@NoArgsConstructor
public class ActivityDto {
    /**
     * id and pos are primitive and default to 0; the other ids are boxed and may be null.
     */
    private int id;
    private String name;
    private String path;
    private Boolean visible;
    /**
     * Spelled idActivityTyp here, unlike idActivityType in ActivityBaseDto.
     */
    private Integer idActivityTyp;
    /** Lernklasse, zu der die Activity gehört, auch wenn sie in einem Ordner liegt */
    private Integer IDLK;
    /** Lernklasse, wenn die Activity direkt dort liegt */
    private Integer idLehrerKlasse;
    private Integer idParentFolder;
    private TestsBaseDto test;
    private DokumenteBaseDto dokument;
    private InetlinksBaseDto link;
    private ProjekteBaseDto projekt;
    /** Position im Ordner oder in der Lernklasse */
    private int pos;
}
