/*
 * Holds one test for a listing of new tests: ids, name, the class, school year, subject, teacher
 * and school it belongs to, a link, visibility, mode, and the start and stop times. All fields are
 * wrappers or strings, so any of them may be null.
 */
package at.letto.data.dto.tests.neueTests;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Neu angesetzter, sichtbarer Test mit Klasse, Schuljahr, Gegenstand und Lehrer
 */
@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
public class NewTests {
    private Integer idTest;
    private Integer idActivity;
    private String name;
    private String klasse;
    private String schuljahr;
    private String gegenstand;
    private String lehrer;
    private String schule;
    private String link;
    private Boolean visible;
    private String mode;
    private Date testStart;
    private Date testStop;
}
