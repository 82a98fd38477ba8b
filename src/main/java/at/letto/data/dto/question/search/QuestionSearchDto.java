package at.letto.data.dto.question.search;

import at.letto.tools.enums.QuestionType;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Suchanfrage nach Fragen: Titel, Text und Kompetenz werden mit logik verknüpft, die Wörter in
 * Titel und Text mit textLogik; Typen und Markierung schränken immer ein
 */
@Getter @Setter
@NoArgsConstructor
public class QuestionSearchDto {
    private Logik logik = Logik.UND;
    private Logik textLogik = Logik.UND;
    /** Text, zu dem die passenden Themen (Kompetenzen) gesucht werden */
    private String kompetenz = "";
    /**
     * Empty defaults, so unset criteria arrive as "" rather than null.
     */
    private String text = "";
    private String title = "";
    /** "Keine Einschränkung", "Ohne Markierung", "Fehlerhafte Fragen", "Fragen in Entwicklung" oder "Kontrollierte Fragen" */
    private String markierung = "Keine Einschränkung";
    /**
     * The only field without a default, so it is null unless set.
     */
    private String user;
    /**
     * Empty by default.
     */
    private List<QuestionType> selTypen = new ArrayList<>();
}
