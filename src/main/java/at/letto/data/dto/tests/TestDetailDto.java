/*
 * Holds one question of a student's test attempt as loaded from a query. The long constructor
 * takes the raw columns and decodes two JSON strings: testAntwortJson into testAntwort and
 * filesForDetail into files. getAsString does the reverse for the file list, so text written with
 * it can be read back by that constructor. The no-args constructor decodes nothing, leaving
 * testAntwort null and files as an empty list.
 */
package at.letto.data.dto.tests;

import at.letto.data.dto.tests.testAnswer.TestAntwortDto;
import at.letto.tools.Cmd;
import at.letto.tools.JSON;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Eine Frage in einem Testversuch eines Schülers mit der gespeicherten Antwort und dem Feedback
 */
@Getter @Setter
@NoArgsConstructor
public class TestDetailDto {
    private Integer id;
    private Integer idTestVersuch;
    private Integer idTest;
    private Integer idUser;
    private Integer idQuestion;
    private Integer idTestFrage;
    /**
     * points is a primitive and is never null, unlike questionPunkte, which may be null.
     */
    private double points;
    private Double questionPunkte;
    private String testAntwortJson;
    /** die Antwort aus testAntwortJson */
    private TestAntwortDto testAntwort;
    private Integer selektor;
    private String dataset;
    private String individualFeedback;
    private String feedbackFile;
    private String feedbackMd5;
    private String questionName;
    private String filesForDetail;
    private String schuelerName;
    private List<String> files = new ArrayList<>();
    private int bpNrSchueler;

    public TestDetailDto(Integer id, Integer idTestVersuch, Integer idTest, Integer idUser, Integer idQuestion,
                         Integer idTestFrage, double points, Double questionPunkte, String testAntwortJson,
                         Integer selektor, String dataset, String individualFeedback, String feedbackFile,
                         String feedbackMd5, String questionName, String filesForDetail, String schuelerName) {
        this.id = id;
        this.idTestVersuch = idTestVersuch;
        this.idTest = idTest;
        this.idUser = idUser;
        this.idQuestion = idQuestion;
        this.idTestFrage = idTestFrage;
        this.points = points;
        this.questionPunkte = questionPunkte;
        this.testAntwortJson = testAntwortJson;
        this.selektor = selektor;
        this.dataset = dataset;
        this.individualFeedback = individualFeedback;
        this.feedbackFile = feedbackFile;
        this.feedbackMd5 = feedbackMd5;
        this.questionName = questionName;
        this.filesForDetail = filesForDetail;
        this.schuelerName = schuelerName;
        // Parsed only when Cmd.isEmpty reports text; otherwise testAntwort stays null. The
        // anonymous TypeReference takes its target type from the field, so the JSON is read as a
        // TestAntwortDto.
        if (!Cmd.isEmpty(testAntwortJson)) this.testAntwort = JSON.jsonToObj(testAntwortJson, new TypeReference<>(){});
        // An empty filesForDetail keeps the initial empty ArrayList. Otherwise the decoded list
        // replaces it; for example, ["a.pdf","b.png"] yields two file names.
        if (!Cmd.isEmpty(filesForDetail)) this.files = JSON.jsonToObj(filesForDetail, new TypeReference<>(){});
    }

    /** die Dateinamen, wie sie in filesForDetail gespeichert werden (ein JSON-Array) */
    public static String getAsString(List<String> files) {
        // Writes the names as a JSON array, the same form the constructor parses from
        // filesForDetail.
        return JSON.objToJson(files);
    }
}
