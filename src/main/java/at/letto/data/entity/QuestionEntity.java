/*
 * JPA entity for the "question" table. It holds one question's scoring, display, unit, Maxima and
 * sync settings, and owns its child rows: dataset definitions, subquestions, texts and error
 * records in cascaded collections, plus an optional comment. Each child side holds the foreign
 * key, so a child must point back to this entity as well as sit in the list. Field initializers
 * give new instances their defaults, and Lombok supplies the accessors and no-arg constructor that
 * JPA and callers use.
 */
package at.letto.data.entity;

import at.letto.tools.enums.AntwortenMischen;
import at.letto.tools.enums.LueckentextMode;
import at.letto.tools.enums.QuestionType;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.Lob;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToMany;
import jakarta.persistence.OneToOne;
import jakarta.persistence.OrderColumn;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@Table(name = "question")
@Entity
public class QuestionEntity implements Serializable {

	/**
	 * Fixed value, so serialized instances stay readable as long as the class shape stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Assigned by the database identity column on insert, so it stays null on a new instance until
	 * it has been persisted and flushed.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID")
	private Integer 	 			id;

    @OneToMany(mappedBy = "parent", orphanRemoval = true , cascade = CascadeType.ALL) @CascadeOnDelete
    @OrderColumn
    private List<DatasetDefinitionEntity> 	datasetDefinitions 	= new ArrayList<DatasetDefinitionEntity>();

    /**
     * Unlike the other collections here, this one is loaded eagerly, so every fetch of a question
     * also loads its subquestions.
     */
    @OneToMany(mappedBy = "parent", orphanRemoval = true ,  fetch = FetchType.EAGER, cascade = CascadeType.ALL) @CascadeOnDelete
    @OrderColumn
    private	List<SubquestionEntity> subQuestions		= new ArrayList<SubquestionEntity>();
    
    @OneToMany(mappedBy = "parent", orphanRemoval = true , cascade = CascadeType.ALL) @CascadeOnDelete
    @OrderColumn
    private	List<LettoTextEntity> moodleTexte			= new ArrayList<LettoTextEntity>(); 

	/**
	 * Keyed by the child's "question" field rather than "parent", and it has no order column, so
	 * list order after a reload is not guaranteed.
	 */
	@OneToMany(mappedBy = "question", orphanRemoval = true , cascade = CascadeType.ALL) @CascadeOnDelete
	private List<ErrorquestionEntity> errorQuestions	= new ArrayList<ErrorquestionEntity>();

    /**
     * Inverse side; QuestioncommentEntity holds the QUESTION_ID column. Setting this to null with
     * orphan removal deletes the comment row.
     */
    @OneToOne(mappedBy = "question", orphanRemoval = true , cascade = CascadeType.ALL)
	private QuestioncommentEntity questionComment;

	// entspricht ForeignKey: ID darf NULL sein.
    @ManyToOne(fetch = FetchType.LAZY, optional = true)
	@JoinColumn(name = "IDCATEGORY")
	private CategoryEntity category = null;

	@Column(name = "ABZUG")
	private String abzug = "";                      // Abzug bei Falschantworten
	@Column(name = "ABZUGMAX")
	private Double abzugMax = 0.0;                  // max Abzug bei Falschantworten (bzw.Mehrfachantworten)

	@Column(name = "ADDDOCUMENTSPOSSIBLE")
	private Boolean addDocumentsPossible = false;
	@Column(name = "ANSWERNUMBERING", length = 20)
	private String answerNumbering = "abc";         // Antwortbuchstaben Generierung
    @Column(name = "ATTACHMENTS")
	private Integer attachments = 3;				// number of uploads. 0 or positive
	@Column(name = "HIDDEN")
	private Integer hidden = 0;
    @Column(name = "IDUSER")
	private Long idUser = 0L;
    @Column(name = "KONSTANTEMITPROZENT")
	private Boolean konstanteMitProzent = true;
    @Column(name = "LICENCEKEY")
	private String licenceKey = "";
	@Lob
	@Column(name = "MAXIMA")
	private String maxima = "";                     // MAXIMA
	@Lob
	@Column(name = "MAXIMAANGABE")
	private String maximaAngabe = "";
	@Column(name = "MD5", length = 200)
	private String md5 = "";
	@Column(name = "NAME", length = 200)
	private String name = "";
	@Column(name = "NOAUTOCORRECT")
	private Integer noAutoCorrect = 0;
	@Lob
	@Column(name = "PLUGINS")
	private String plugins = "";
	@Column(name = "PUNKTE")
	private Double punkte = 1.0;
	@Lob
	@Column(name = "QUESTIONINFO")
	private String questionInfo = "";
    /**
     * Stored as the enum's ordinal, so reordering or inserting QuestionType constants changes what
     * existing rows mean. It has no default, so it is null until set.
     */
    @Column(name ="QUESTIONTYPE")
    @Enumerated(EnumType.ORDINAL)
	private QuestionType questionType;
	@Column(name = "RANDOMDATASET")
	private Boolean randomDataset = false;
	@Column(name = "RESPONSEFIELDLINES")
	private Integer responseFieldLines = 10;
	@Column(name = "RESPONSEFORMAT", length = 20)
	private String responseFormat = "editor";
	/**
	 * The field name differs from the column name "revNr"; queries in JPQL must use revNrServer.
	 */
	@Column(name = "revNr")
	private Integer revNrServer = 0;
	/**
	 * Wrapper type with no initializer, so it is null on new instances, unlike most flags here;
	 * the same holds for preCalc, unitPenalty and useSymbolicMode.
	 */
	@Column(name = "SENDTOPARSER")
	private Boolean sendToParser;
	@Column(name = "PRECALC")
	private Boolean preCalc;

    @Column(name = "SHOWUNITS")
	private Integer showUnits = 0;                  // 0,1,2
	/**
	 * Ordinal mapping, so the order of the AntwortenMischen constants must stay fixed. The same
	 * applies to LueckentextMode below.
	 */
	@Column(name = "SHUFFLEANSWERS")
	@Enumerated(EnumType.ORDINAL)
	private AntwortenMischen shuffleAnswers = AntwortenMischen.Mischen;
	@Column(name = "SINGLE")
	@Enumerated(EnumType.ORDINAL)
	private LueckentextMode single;
    @Column(name = "STRENG")
	private Boolean streng = false;
	@Column (name = "SYNCHRONIZE" )
		private Integer synchronize = 0;              // Flag für Synchronisierung mit externen Systemen, 0= ok
													// 1 Fragenupload zum externen Server notwendig
													// 2 Frage ist zum Löschen markiert
													// 3 Frage muss vom externen Server überschrieben werden
	@Column(name = "TAG", length = 200)
    private String tag = "";
	@Column(name = "UNITGRADINGTYPE")
    private Integer unitGradingType = 2;
    @Column(name = "UNITPENALTY")
    private Double unitPenalty;
	@Lob
	@Column(name = "UNITS")
    private String units = "";
    @Column(name = "UNITSLEFT")
    private Integer unitsLeft = 0;
    @Column(name = "USESYMBOLICMODE")
    private Boolean useSymbolicMode;
    @Column(name = "USECASE")
	private Integer usecase = 0;
	@Column(name = "questionList_ORDER")
	private Integer orderColumn;
    @Lob
    @Column(name = "JSONMAP")
	private String jsonMap = "";
	@Lob
	@Column(name = "CHANGELOGMAP")
	private String changeLogMap = "";

	/**
	 * No initializer, so both dates stay null unless the caller sets them.
	 */
	@Column(name = "CREATIONDATE")
	private Date creationDate;
	@Column(name = "LASTCHANGE")
	private Date lastChange;

	@Column(name = "SECURITY")
	private String security = "";
	@Column(name = "COPYRIGHT")
	private String copyright = "";

	@Column(name = "ONRAMP")
	private Boolean onRamp = false;


}
