/*
 * Stand-in for the outside library at.letto.export.dto, which cannot be had: an exported question
 * (format version 1) as a plain tree without links back to the parent; enums travel as the names
 * of their constants.
 */
package at.letto.export.dto.questions;

import at.letto.export.dto.ImportExportDto;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter @Setter
@NoArgsConstructor
public class ExportQuestionV1 extends ImportExportDto {
    private int id;
    private int idCategory;
    private String name;
    private String maxima;
    private String abzug;
    private String tag;
    private String answerNumbering;
    private String maximaAngabe;
    private String responseFormat;
    private String plugins;
    private String licenceKey;
    private String md5;
    private String units;
    private String questionInfo;
    private String security;
    private String copyright;
    private double punkte;
    private double abzugMax;
    private double unitPenalty;
    private int hidden;
    private int noAutoCorrect;
    private int usecase;
    private int orderColumn;
    private int synchronize;
    private int unitGradingType;
    private int showUnits;
    private int unitsLeft;
    private int responseFieldLines;
    private int attachments;
    private long idUser;
    private boolean sendToParser;
    private boolean streng;
    private boolean randomDataset;
    private boolean konstanteMitProzent;
    private boolean addDocumentsPossible;
    private boolean useSymbolicMode;
    private boolean preCalc;
    private boolean onRamp;
    private String single;
    private String shuffleAnswers;
    private String questionType;
    private Date creationDate;
    private Date lastChange;
    private List<ExportDatasetDefinitionV1> datasetDefinitions = new ArrayList<>();
    private List<ExportSubQuestionV1> subQuestions = new ArrayList<>();
    private List<ExportMoodleTextV1> moodleTexte = new ArrayList<>();
    private ExportQuestionCommentV1 questionComment;
    private Map<String, String> jsonMap = new HashMap<>();
    private Map<String, String> changeLogMap = new HashMap<>();
}
