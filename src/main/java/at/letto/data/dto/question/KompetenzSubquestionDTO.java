package at.letto.data.dto.question;

import at.letto.tools.enums.Level;

import com.fasterxml.jackson.annotation.JsonBackReference;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Kompetenz (Thema aus dem Lehrplan) einer Subfrage mit Level
 */
@Getter @Setter
@NoArgsConstructor
public class KompetenzSubquestionDTO {
    private int id;
    /** ID des Themas */
    private int idKompetenz;
    /**
     * A new entry starts at Grundlagen unless set.
     */
    private Level level = Level.Grundlagen;
    /**
     * Omitted in JSON and restored when the subquestion is read.
     */
    @JsonBackReference
    private SubQuestionDTO parent;
}
