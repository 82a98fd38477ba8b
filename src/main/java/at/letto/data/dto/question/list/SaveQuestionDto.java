package at.letto.data.dto.question.list;

import at.letto.data.dto.enums.SAVEMODE;
import at.letto.data.dto.question.QuestionDTO;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Frage zum Einfügen oder Speichern, mit Position in der Kategorie und dem Test bzw. der
 * Testfrage, aus der sie bearbeitet wurde
 */
@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
public class SaveQuestionDto {
    private QuestionDTO questionDto;
    /** Position in der Kategorie */
    private int pos;
    /**
     * Primitive, so absent test and Testfrage ids read as 0.
     */
    private int idTest;
    private int idTestfrage;
    /** Die Frage einer Testfrage darf in ihrer Kategorie geändert werden */
    private boolean changeAllowed;
    /**
     * Kept when JSON omits savemode, but the all-args constructor overrides it, even with null.
     */
    private SAVEMODE savemode = SAVEMODE.DIALOG;
}
