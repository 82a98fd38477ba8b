package at.letto.data.dto.activity;

import at.letto.data.dto.tests.TestInhaltDto;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Neue oder geänderte Activity mit ihrem Inhalt: ein Test, eine Frage oder ein Internet-Link
 */
@Getter @Setter
@NoArgsConstructor
public class ActivityChangeDto {

    /** welcher Inhalt gespeichert wird */
    public enum CHANGE_MODE { TEST, QUESTION, LINK }

    /**
     * Decides which of testInhalt, idQuestion and link is read; the other two belong to the other
     * modes.
     */
    private CHANGE_MODE mode;
    private String name;
    /**
     * Primitive, so a value missing from the JSON stays false.
     */
    private boolean visible;
    /** Ordner, in den die Activity kommt; 0 = direkt in die Lernklasse idLk */
    private int idParentFolder;
    private int idLk;
    /** Test mit Eigenschaften, Gruppen, Bereichen und Fragen (mode TEST); id 0 = neu */
    private TestInhaltDto testInhalt;
    /** Frage (mode QUESTION) */
    private Integer idQuestion;
    /** Adresse des Links (mode LINK) */
    private String link;
}
