package at.letto.data.dto.question.list;

import at.letto.globalinterfaces.IdEntity;
import at.letto.tools.enums.QuestionType;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Frage als Listeneintrag einer Kategorie, mit Kommentar, Kompetenzen und Verwendung in Tests
 */
@Getter @Setter
@NoArgsConstructor
public class QuestionListDTO implements IdEntity {
    private int id;
    private String name;
    private String licenceKey;
    /**
     * Integer, so null is kept apart from 0.
     */
    private Integer hidden;
    private QuestionType questionType;
    private Long idUser;
    /** Kategorie der Frage, null bei einer Frage ohne Kategorie (Suche) */
    private Integer idCategory;
    /** Position in der Kategorie */
    private int orderCol;
    private QuestionCommentDTO questionComment;
    private List<QuestionKompetenzDTO> kompetenzen = new ArrayList<>();
    /** Tests im Gegenstand, in denen die Frage verwendet wurde, als "Name (Datum)" */
    private List<String> usedInTests = new ArrayList<>();

    /**
     * The lists are not parameters and stay empty until filled.
     */
    public QuestionListDTO(Integer id, String name, String licenceKey, Integer hidden, QuestionType questionType,
                           Long idUser, Integer idCategory) {
        // Null becomes 0 because id is int, while idCategory and hidden keep null.
        this.id = id == null ? 0 : id;
        this.name = name;
        this.licenceKey = licenceKey;
        this.hidden = hidden;
        this.questionType = questionType;
        this.idUser = idUser;
        this.idCategory = idCategory;
    }
}
