package at.letto.data.dto.question;

import at.letto.data.dto.question.list.QuestionCommentDTO;
import at.letto.tools.enums.AntwortenMischen;
import at.letto.tools.enums.LueckentextMode;
import at.letto.tools.enums.QuestionType;

import com.fasterxml.jackson.annotation.JsonManagedReference;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Frage mit Subfragen, Texten (mit Dateien), Datensätzen und Kommentar. Die Vorgabewerte sind
 * die einer neuen Frage (wie in QuestionEntity). Die Teile zeigen über parent auf ihre Frage;
 * in JSON fehlt dieser Link und wird beim Lesen wieder gesetzt.
 */
@Getter @Setter
@NoArgsConstructor
public class QuestionDTO {
    /**
     * Primitive ids read as 0 when absent, and clearIDs sets 0 so a copy is stored as new rows.
     */
    private int id;
    /** 0 oder kleiner: Frage ohne Kategorie */
    private int idCategory;
    private String name = "";
    private String maxima = "";
    private String abzug = "";
    private String tag = "";
    private String answerNumbering = "abc";
    private String maximaAngabe = "";
    private String responseFormat = "editor";
    private String plugins = "";
    private String licenceKey = "";
    private String md5 = "";
    private String units = "";
    private String questionInfo = "";
    private String security = "";
    private String copyright = "";
    private double punkte = 1.0;
    private double abzugMax = 0.0;
    private double unitPenalty;
    private int hidden;
    private int noAutoCorrect;
    private int usecase;
    /** Position in der Kategorie */
    private int orderColumn;
    private int synchronize;
    private int unitGradingType = 2;
    private int showUnits;
    private int unitsLeft;
    private int responseFieldLines = 10;
    private int attachments = 3;
    /** bei einer LinkedQuestion die ID der Originalfrage */
    private long idUser;
    private boolean sendToParser;
    private boolean streng;
    private boolean randomDataset;
    private boolean konstanteMitProzent = true;
    private boolean addDocumentsPossible;
    private boolean useSymbolicMode;
    private boolean preCalc;
    private boolean onRamp;
    private LueckentextMode single;
    private AntwortenMischen shuffleAnswers = AntwortenMischen.Mischen;
    private QuestionType questionType;
    private Date creationDate;
    private Date lastChange;
    /**
     * The three managed lists carry the parts in JSON, and each part gets its parent set on
     * reading.
     */
    @JsonManagedReference
    private List<DatasetDefinitionDTO> datasetDefinitions = new ArrayList<>();
    @JsonManagedReference
    private List<SubQuestionDTO> subQuestions = new ArrayList<>();
    @JsonManagedReference
    private List<MoodleTextDTO> moodleTexte = new ArrayList<>();
    private QuestionCommentDTO questionComment;
    /**
     * Both maps start empty and are never null unless a setter replaces them.
     */
    private Map<String, String> jsonMap = new HashMap<>();
    private Map<String, String> changeLogMap = new HashMap<>();

    /** Setzt die IDs der Frage und aller ihrer Teile auf 0, damit sie als neue Zeilen gespeichert werden */
    public static void clearIDs(QuestionDTO q) {
        // Only ids change, while idCategory, idUser and the parent links stay as they are.
        q.setId(0);
        // Each forEach needs a non-null list, which the initializers provide unless a setter
        // replaced it.
        q.getSubQuestions().forEach(sq -> {
            sq.setId(0);
            sq.getAnswers().forEach(a -> a.setId(0));
            sq.getKompetenzen().forEach(k -> k.setId(0));
        });
        q.getMoodleTexte().forEach(t -> {
            t.setId(0);
            t.getFiles().forEach(f -> f.setId(0));
        });
        q.getDatasetDefinitions().forEach(ds -> ds.setId(0));
        // The comment is optional, so it alone is null-checked, and its idQuestion stays.
        if (q.getQuestionComment() != null) q.getQuestionComment().setId(0);
    }
}
