/*
 * Holds one question placed in an area of a test, with its points, its question group and the
 * count stored with that group. The two constructors serve two query styles. The first receives
 * typed values, including the category and the question type. The second receives positional
 * columns, where points may arrive as a nullable Double, and it has no category or type. Neither
 * constructor sets posInGruppe, so it stays 0 until a setter assigns it.
 */
package at.letto.data.dto.tests;

import at.letto.tools.enums.QuestionType;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Frage in einem Bereich eines Tests, mit ihrer Fragengruppe (Gruppierung) und deren Anzahl
 */
@Getter @Setter
@NoArgsConstructor
public class TestFrageDto {
    private int id;
    private Integer idQuestion;
    private Integer idTestGruppe;
    private Integer idCategory;
    private double points;
    private Integer gruppierung;
    private Integer anzahlInGruppe;
    private String name;
    private QuestionType questionType;
    private int posInGruppe;

    /** Konstruktor der JPQL-Abfrage */
    public TestFrageDto(Integer id, Integer idQuestion, Integer idTestGruppe, Integer idCategory, double points,
                        Integer gruppierung, Integer anzahlInGruppe, String name, QuestionType questionType) {
        // The field is a primitive int and cannot hold null, so a missing id becomes 0.
        this.id = id != null ? id : 0;
        this.idQuestion = idQuestion;
        this.idTestGruppe = idTestGruppe;
        this.idCategory = idCategory;
        this.points = points;
        this.gruppierung = gruppierung;
        this.anzahlInGruppe = anzahlInGruppe;
        this.name = name;
        this.questionType = questionType;
    }

    /** Konstruktor der nativen Abfrage, Spalten nach Position mit den JDBC-Typen */
    public TestFrageDto(Integer id, Integer idQuestion, Integer idTestGruppe, Double points,
                        Integer gruppierung, Integer anzahlInGruppe, String name) {
        this.id = id != null ? id : 0;
        this.idQuestion = idQuestion;
        this.idTestGruppe = idTestGruppe;
        // A null points column becomes 0.0. idCategory and questionType are not parameters of this
        // constructor, so they stay null.
        this.points = points != null ? points : 0.0;
        this.gruppierung = gruppierung;
        this.anzahlInGruppe = anzahlInGruppe;
        this.name = name;
    }
}
