/*
 * Copies a question and its whole tree between the DTO classes and the version 1 export classes,
 * with one method per type and direction. The tree covers subquestions, answers, competences,
 * texts, files, dataset definitions and the comment. The export methods first ask the shared
 * context for an object already built from the same source, register each new target before
 * filling it, and then pass the context down to their children and to the list helper. The import
 * methods build fresh objects without a context, copy field by field and turn enum names back into
 * constants; mapDto ends with setParents. A null source gives a null target at every level.
 */
package at.letto.data.mapper;

import at.letto.data.dto.question.AnswerDTO;
import at.letto.data.dto.question.DatasetDefinitionDTO;
import at.letto.data.dto.question.KompetenzSubquestionDTO;
import at.letto.data.dto.question.MoodleFileDTO;
import at.letto.data.dto.question.MoodleTextDTO;
import at.letto.data.dto.question.QuestionDTO;
import at.letto.data.dto.question.SubQuestionDTO;
import at.letto.data.dto.question.list.QuestionCommentDTO;
import at.letto.export.dto.questions.ExportAnswerV1;
import at.letto.export.dto.questions.ExportDatasetDefinitionV1;
import at.letto.export.dto.questions.ExportKompetenzSubquestionV1;
import at.letto.export.dto.questions.ExportMoodleFileV1;
import at.letto.export.dto.questions.ExportMoodleTextV1;
import at.letto.export.dto.questions.ExportQuestionCommentV1;
import at.letto.export.dto.questions.ExportQuestionV1;
import at.letto.export.dto.questions.ExportSubQuestionV1;
import at.letto.tools.enums.AntwortenMischen;
import at.letto.tools.enums.Breite;
import at.letto.tools.enums.IconType;
import at.letto.tools.enums.Level;
import at.letto.tools.enums.LueckentextMode;
import at.letto.tools.enums.QuestionType;
import at.letto.tools.enums.SQMODE;
import at.letto.tools.enums.Schwierigkeit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Converts between question DTOs and the export format version 1 in both directions. The export
 * direction shares one CycleAvoidingMappingContext for the whole call tree, so each source object
 * maps to exactly one target object. The parent links of the DTOs have no counterpart in the
 * export format and are not followed; the import direction sets them again in setParents.
 * Enums are written as the names of their constants and read back with Enum.valueOf.
 */
public class ExportQuestionMapper_V1Impl implements ExportQuestionMapper_V1 {

    /**
     * This is the export entry point, and the caller owns the context. If the same context is
     * passed to a second call, any DTO already mapped in the first call returns the object built
     * then.
     */
    @Override
    public ExportQuestionV1 map(QuestionDTO q, CycleAvoidingMappingContext context) {
        // Returns the export object already built for this DTO within the current context.
        ExportQuestionV1 target = context.getMappedInstance( q, ExportQuestionV1.class );
        // A hit means this DTO was already reached in the current call tree. The stored object is
        // returned even if it is still being filled, which is what keeps a cycle from recursing
        // forever.
        if ( target != null ) {
            return target;
        }

        // The context lookup runs first, even for null. Every method returns before storing
        // anything when its source is null, so nothing is ever stored under a null key; the lookup
        // therefore yields null and this check returns null.
        if ( q == null ) {
            return null;
        }

        ExportQuestionV1 exportQuestionV1 = new ExportQuestionV1();

        // The target is registered before any field or child is copied, so a child that leads back
        // to q finds this object at the lookup above. If this line came after the list mappings,
        // such a cycle would recurse until the stack overflows.
        context.storeMappedInstance( q, exportQuestionV1 );

        exportQuestionV1.setId( q.getId() );
        exportQuestionV1.setIdCategory( q.getIdCategory() );
        exportQuestionV1.setName( q.getName() );
        exportQuestionV1.setMaxima( q.getMaxima() );
        exportQuestionV1.setAbzug( q.getAbzug() );
        exportQuestionV1.setTag( q.getTag() );
        exportQuestionV1.setAnswerNumbering( q.getAnswerNumbering() );
        exportQuestionV1.setMaximaAngabe( q.getMaximaAngabe() );
        exportQuestionV1.setResponseFormat( q.getResponseFormat() );
        exportQuestionV1.setPlugins( q.getPlugins() );
        exportQuestionV1.setLicenceKey( q.getLicenceKey() );
        exportQuestionV1.setMd5( q.getMd5() );
        exportQuestionV1.setUnits( q.getUnits() );
        exportQuestionV1.setQuestionInfo( q.getQuestionInfo() );
        exportQuestionV1.setSecurity( q.getSecurity() );
        exportQuestionV1.setCopyright( q.getCopyright() );
        exportQuestionV1.setPunkte( q.getPunkte() );
        exportQuestionV1.setAbzugMax( q.getAbzugMax() );
        exportQuestionV1.setUnitPenalty( q.getUnitPenalty() );
        exportQuestionV1.setHidden( q.getHidden() );
        exportQuestionV1.setNoAutoCorrect( q.getNoAutoCorrect() );
        exportQuestionV1.setUsecase( q.getUsecase() );
        exportQuestionV1.setOrderColumn( q.getOrderColumn() );
        exportQuestionV1.setSynchronize( q.getSynchronize() );
        exportQuestionV1.setUnitGradingType( q.getUnitGradingType() );
        exportQuestionV1.setShowUnits( q.getShowUnits() );
        exportQuestionV1.setUnitsLeft( q.getUnitsLeft() );
        exportQuestionV1.setResponseFieldLines( q.getResponseFieldLines() );
        exportQuestionV1.setAttachments( q.getAttachments() );
        exportQuestionV1.setIdUser( q.getIdUser() );
        exportQuestionV1.setSendToParser( q.isSendToParser() );
        exportQuestionV1.setStreng( q.isStreng() );
        exportQuestionV1.setRandomDataset( q.isRandomDataset() );
        exportQuestionV1.setKonstanteMitProzent( q.isKonstanteMitProzent() );
        exportQuestionV1.setAddDocumentsPossible( q.isAddDocumentsPossible() );
        exportQuestionV1.setUseSymbolicMode( q.isUseSymbolicMode() );
        exportQuestionV1.setPreCalc( q.isPreCalc() );
        exportQuestionV1.setOnRamp( q.isOnRamp() );
        // Enums are written with name(), the declared constant name, not with toString(). A null
        // enum leaves the export field at whatever the export class's own constructor set.
        if ( q.getSingle() != null ) {
            exportQuestionV1.setSingle( q.getSingle().name() );
        }
        if ( q.getShuffleAnswers() != null ) {
            exportQuestionV1.setShuffleAnswers( q.getShuffleAnswers().name() );
        }
        if ( q.getQuestionType() != null ) {
            exportQuestionV1.setQuestionType( q.getQuestionType().name() );
        }
        exportQuestionV1.setCreationDate( q.getCreationDate() );
        exportQuestionV1.setLastChange( q.getLastChange() );
        // Each list goes through the context-aware mapList, so the list object itself and every
        // element are cached in the same context. Element order is preserved, and a null list
        // stays null rather than becoming empty.
        exportQuestionV1.setDatasetDefinitions( mapList( q.getDatasetDefinitions(), this::datasetDefinitionDTOToExportDatasetDefinitionV1, context ) );
        exportQuestionV1.setSubQuestions( mapList( q.getSubQuestions(), this::subQuestionDTOToExportSubQuestionV1, context ) );
        exportQuestionV1.setMoodleTexte( mapList( q.getMoodleTexte(), this::moodleTextDTOToExportMoodleTextV1, context ) );
        // The single comment object follows the same cached pattern. A null comment gives no
        // comment in the export.
        exportQuestionV1.setQuestionComment( questionCommentDTOToExportQuestionCommentV1( q.getQuestionComment(), context ) );
        // The maps are copied, so the export does not share them with the DTO.
        Map<String, String> map = q.getJsonMap();
        if ( map != null ) {
            exportQuestionV1.setJsonMap( new LinkedHashMap<String, String>( map ) );
        }
        Map<String, String> map1 = q.getChangeLogMap();
        if ( map1 != null ) {
            exportQuestionV1.setChangeLogMap( new LinkedHashMap<String, String>( map1 ) );
        }

        return exportQuestionV1;
    }

    /**
     * Maps an export tree back to DTOs. Enum names that are null are skipped, and the DTO keeps the
     * value its own constructor gave that field. The parent links are set at the end.
     */
    @Override
    public QuestionDTO mapDto(ExportQuestionV1 q) {
        // Import uses no context: each call builds a new tree. An object that appears twice in the
        // export lists becomes two separate DTO objects.
        if ( q == null ) {
            return null;
        }

        QuestionDTO questionDTO = new QuestionDTO();

        questionDTO.setId( q.getId() );
        questionDTO.setIdCategory( q.getIdCategory() );
        questionDTO.setName( q.getName() );
        questionDTO.setMaxima( q.getMaxima() );
        questionDTO.setAbzug( q.getAbzug() );
        questionDTO.setTag( q.getTag() );
        questionDTO.setAnswerNumbering( q.getAnswerNumbering() );
        questionDTO.setMaximaAngabe( q.getMaximaAngabe() );
        questionDTO.setResponseFormat( q.getResponseFormat() );
        questionDTO.setPlugins( q.getPlugins() );
        questionDTO.setLicenceKey( q.getLicenceKey() );
        questionDTO.setMd5( q.getMd5() );
        questionDTO.setUnits( q.getUnits() );
        questionDTO.setQuestionInfo( q.getQuestionInfo() );
        questionDTO.setSecurity( q.getSecurity() );
        questionDTO.setCopyright( q.getCopyright() );
        questionDTO.setPunkte( q.getPunkte() );
        questionDTO.setAbzugMax( q.getAbzugMax() );
        questionDTO.setUnitPenalty( q.getUnitPenalty() );
        questionDTO.setHidden( q.getHidden() );
        questionDTO.setNoAutoCorrect( q.getNoAutoCorrect() );
        questionDTO.setUsecase( q.getUsecase() );
        questionDTO.setOrderColumn( q.getOrderColumn() );
        questionDTO.setSynchronize( q.getSynchronize() );
        questionDTO.setUnitGradingType( q.getUnitGradingType() );
        questionDTO.setShowUnits( q.getShowUnits() );
        questionDTO.setUnitsLeft( q.getUnitsLeft() );
        questionDTO.setResponseFieldLines( q.getResponseFieldLines() );
        questionDTO.setAttachments( q.getAttachments() );
        questionDTO.setIdUser( q.getIdUser() );
        questionDTO.setSendToParser( q.isSendToParser() );
        questionDTO.setStreng( q.isStreng() );
        questionDTO.setRandomDataset( q.isRandomDataset() );
        questionDTO.setKonstanteMitProzent( q.isKonstanteMitProzent() );
        questionDTO.setAddDocumentsPossible( q.isAddDocumentsPossible() );
        questionDTO.setUseSymbolicMode( q.isUseSymbolicMode() );
        questionDTO.setPreCalc( q.isPreCalc() );
        questionDTO.setOnRamp( q.isOnRamp() );
        // Enum.valueOf needs the exact constant name, including case. A string that matches no
        // constant of the DTO enum throws IllegalArgumentException, which ends the whole import
        // without returning a partial result.
        if ( q.getSingle() != null ) {
            questionDTO.setSingle( Enum.valueOf( LueckentextMode.class, q.getSingle() ) );
        }
        if ( q.getShuffleAnswers() != null ) {
            questionDTO.setShuffleAnswers( Enum.valueOf( AntwortenMischen.class, q.getShuffleAnswers() ) );
        }
        if ( q.getQuestionType() != null ) {
            questionDTO.setQuestionType( Enum.valueOf( QuestionType.class, q.getQuestionType() ) );
        }
        questionDTO.setCreationDate( q.getCreationDate() );
        questionDTO.setLastChange( q.getLastChange() );
        // The lists use the context-free mapList overload. The DTO receives new ArrayLists in the
        // same order, and null lists are passed through as null.
        questionDTO.setDatasetDefinitions( mapList( q.getDatasetDefinitions(), this::exportDatasetDefinitionV1ToDatasetDefinitionDTO ) );
        questionDTO.setSubQuestions( mapList( q.getSubQuestions(), this::exportSubQuestionV1ToSubQuestionDTO ) );
        questionDTO.setMoodleTexte( mapList( q.getMoodleTexte(), this::exportMoodleTextV1ToMoodleTextDTO ) );
        questionDTO.setQuestionComment( exportQuestionCommentV1ToQuestionCommentDTO( q.getQuestionComment() ) );
        Map<String, String> map = q.getJsonMap();
        if ( map != null ) {
            questionDTO.setJsonMap( new LinkedHashMap<String, String>( map ) );
        }
        Map<String, String> map1 = q.getChangeLogMap();
        if ( map1 != null ) {
            questionDTO.setChangeLogMap( new LinkedHashMap<String, String>( map1 ) );
        }

        // This call must come after the list setters above, because setParents walks the
        // subquestion, text and dataset lists of this DTO and links each child to its owner.
        setParents( questionDTO );

        return questionDTO;
    }

    /**
     * Maps one subquestion. The DTO's parent link is never read, so the walk only goes downward,
     * from the question to answers and competences.
     */
    protected ExportSubQuestionV1 subQuestionDTOToExportSubQuestionV1(SubQuestionDTO sq, CycleAvoidingMappingContext context) {
        ExportSubQuestionV1 target = context.getMappedInstance( sq, ExportSubQuestionV1.class );
        if ( target != null ) {
            return target;
        }

        if ( sq == null ) {
            return null;
        }

        ExportSubQuestionV1 exportSubQuestionV1 = new ExportSubQuestionV1();

        context.storeMappedInstance( sq, exportSubQuestionV1 );

        exportSubQuestionV1.setId( sq.getId() );
        exportSubQuestionV1.setGrade( sq.getGrade() );
        exportSubQuestionV1.setMaxima( sq.getMaxima() );
        exportSubQuestionV1.setName( sq.getName() );
        exportSubQuestionV1.setPluginInfo( sq.getPluginInfo() );
        if ( sq.getMode() != null ) {
            exportSubQuestionV1.setMode( sq.getMode().name() );
        }
        if ( sq.getSchwierigkeit() != null ) {
            exportSubQuestionV1.setSchwierigkeit( sq.getSchwierigkeit().name() );
        }
        if ( sq.getShuffleAnswers() != null ) {
            exportSubQuestionV1.setShuffleAnswers( sq.getShuffleAnswers().name() );
        }
        // Answers and competences reuse the same context. An answer object that appears in the
        // lists of two subquestions is exported once, and both export subquestions share it.
        exportSubQuestionV1.setAnswers( mapList( sq.getAnswers(), this::answerDTOToExportAnswerV1, context ) );
        exportSubQuestionV1.setKompetenzen( mapList( sq.getKompetenzen(), this::kompetenzSubquestionDTOToExportKompetenzSubquestionV1, context ) );

        return exportSubQuestionV1;
    }

    /**
     * Copies only the answer's scalar fields. The answer has no child lists, so its context entry
     * serves only to return the same export object if this answer is reached again.
     */
    protected ExportAnswerV1 answerDTOToExportAnswerV1(AnswerDTO a, CycleAvoidingMappingContext context) {
        ExportAnswerV1 target = context.getMappedInstance( a, ExportAnswerV1.class );
        if ( target != null ) {
            return target;
        }

        if ( a == null ) {
            return null;
        }

        ExportAnswerV1 exportAnswerV1 = new ExportAnswerV1();

        context.storeMappedInstance( a, exportAnswerV1 );

        exportAnswerV1.setId( a.getId() );
        exportAnswerV1.setCorrectAnswerFormat( a.getCorrectAnswerFormat() );
        exportAnswerV1.setCorrectAnswerLength( a.getCorrectAnswerLength() );
        exportAnswerV1.setFraction( a.getFraction() );
        exportAnswerV1.setAnswer( a.getAnswer() );
        exportAnswerV1.setEinheit( a.getEinheit() );
        exportAnswerV1.setFeedback( a.getFeedback() );
        exportAnswerV1.setFormat( a.getFormat() );
        exportAnswerV1.setMaxima( a.getMaxima() );
        exportAnswerV1.setText( a.getText() );
        exportAnswerV1.setTolerance( a.getTolerance() );

        return exportAnswerV1;
    }

    protected ExportKompetenzSubquestionV1 kompetenzSubquestionDTOToExportKompetenzSubquestionV1(KompetenzSubquestionDTO k, CycleAvoidingMappingContext context) {
        ExportKompetenzSubquestionV1 target = context.getMappedInstance( k, ExportKompetenzSubquestionV1.class );
        if ( target != null ) {
            return target;
        }

        if ( k == null ) {
            return null;
        }

        ExportKompetenzSubquestionV1 exportKompetenzSubquestionV1 = new ExportKompetenzSubquestionV1();

        context.storeMappedInstance( k, exportKompetenzSubquestionV1 );

        exportKompetenzSubquestionV1.setId( k.getId() );
        exportKompetenzSubquestionV1.setIdKompetenz( k.getIdKompetenz() );
        // The level is exported by constant name; a null level leaves the export field unset.
        if ( k.getLevel() != null ) {
            exportKompetenzSubquestionV1.setLevel( k.getLevel().name() );
        }

        return exportKompetenzSubquestionV1;
    }

    protected ExportMoodleTextV1 moodleTextDTOToExportMoodleTextV1(MoodleTextDTO t, CycleAvoidingMappingContext context) {
        ExportMoodleTextV1 target = context.getMappedInstance( t, ExportMoodleTextV1.class );
        if ( target != null ) {
            return target;
        }

        if ( t == null ) {
            return null;
        }

        ExportMoodleTextV1 exportMoodleTextV1 = new ExportMoodleTextV1();

        context.storeMappedInstance( t, exportMoodleTextV1 );

        exportMoodleTextV1.setId( t.getId() );
        exportMoodleTextV1.setFormat( t.getFormat() );
        exportMoodleTextV1.setText( t.getText() );
        // Files go through the shared context as well, keeping their order inside the text.
        exportMoodleTextV1.setFiles( mapList( t.getFiles(), this::moodleFileDTOToExportMoodleFileV1, context ) );

        return exportMoodleTextV1;
    }

    /**
     * The file travels with its md5, extension and inline content; the ImageDTO of the file is
     * not exported.
     */
    protected ExportMoodleFileV1 moodleFileDTOToExportMoodleFileV1(MoodleFileDTO f, CycleAvoidingMappingContext context) {
        ExportMoodleFileV1 target = context.getMappedInstance( f, ExportMoodleFileV1.class );
        if ( target != null ) {
            return target;
        }

        if ( f == null ) {
            return null;
        }

        ExportMoodleFileV1 exportMoodleFileV1 = new ExportMoodleFileV1();

        context.storeMappedInstance( f, exportMoodleFileV1 );

        exportMoodleFileV1.setId( f.getId() );
        exportMoodleFileV1.setMd5( f.getMd5() );
        exportMoodleFileV1.setExtension( f.getExtension() );
        exportMoodleFileV1.setInhalt( f.getInhalt() );
        exportMoodleFileV1.setFilename( f.getFilename() );
        exportMoodleFileV1.setTagAlt( f.getTagAlt() );
        exportMoodleFileV1.setTagTitle( f.getTagTitle() );
        exportMoodleFileV1.setTagStyle( f.getTagStyle() );
        exportMoodleFileV1.setTagWidth( f.getTagWidth() );
        exportMoodleFileV1.setTagHeight( f.getTagHeight() );
        if ( f.getBreite() != null ) {
            exportMoodleFileV1.setBreite( f.getBreite().name() );
        }
        // order is copied unchanged, and mapList keeps the list position too, so both carry the
        // file sequence within its text.
        exportMoodleFileV1.setOrder( f.getOrder() );

        return exportMoodleFileV1;
    }

    protected ExportDatasetDefinitionV1 datasetDefinitionDTOToExportDatasetDefinitionV1(DatasetDefinitionDTO ds, CycleAvoidingMappingContext context) {
        ExportDatasetDefinitionV1 target = context.getMappedInstance( ds, ExportDatasetDefinitionV1.class );
        if ( target != null ) {
            return target;
        }

        if ( ds == null ) {
            return null;
        }

        ExportDatasetDefinitionV1 exportDatasetDefinitionV1 = new ExportDatasetDefinitionV1();

        context.storeMappedInstance( ds, exportDatasetDefinitionV1 );

        exportDatasetDefinitionV1.setId( ds.getId() );
        exportDatasetDefinitionV1.setName( ds.getName() );
        exportDatasetDefinitionV1.setStatus( ds.getStatus() );
        exportDatasetDefinitionV1.setType( ds.getType() );
        exportDatasetDefinitionV1.setEinheit( ds.getEinheit() );
        exportDatasetDefinitionV1.setDistribution( ds.getDistribution() );
        exportDatasetDefinitionV1.setMinimum( ds.getMinimum() );
        exportDatasetDefinitionV1.setMaximum( ds.getMaximum() );
        exportDatasetDefinitionV1.setDecimals( ds.getDecimals() );
        exportDatasetDefinitionV1.setZahlenbereich( ds.getZahlenbereich() );
        exportDatasetDefinitionV1.setItems( ds.getItems() );
        exportDatasetDefinitionV1.setItemcount( ds.getItemcount() );
        exportDatasetDefinitionV1.setZiffern( ds.getZiffern() );

        return exportDatasetDefinitionV1;
    }

    protected ExportQuestionCommentV1 questionCommentDTOToExportQuestionCommentV1(QuestionCommentDTO c, CycleAvoidingMappingContext context) {
        ExportQuestionCommentV1 target = context.getMappedInstance( c, ExportQuestionCommentV1.class );
        if ( target != null ) {
            return target;
        }

        if ( c == null ) {
            return null;
        }

        ExportQuestionCommentV1 exportQuestionCommentV1 = new ExportQuestionCommentV1();

        context.storeMappedInstance( c, exportQuestionCommentV1 );

        exportQuestionCommentV1.setId( c.getId() );
        exportQuestionCommentV1.setIdQuestion( c.getIdQuestion() );
        exportQuestionCommentV1.setMessage( c.getMessage() );
        // The icon is exported by constant name; a null icon leaves the field unset.
        if ( c.getIcon() != null ) {
            exportQuestionCommentV1.setIcon( c.getIcon().name() );
        }

        return exportQuestionCommentV1;
    }

    /**
     * Builds a new SubQuestionDTO without its parent. setParents in mapDto later links it to its
     * question, and links its answers and competences to it.
     */
    protected SubQuestionDTO exportSubQuestionV1ToSubQuestionDTO(ExportSubQuestionV1 sq) {
        if ( sq == null ) {
            return null;
        }

        SubQuestionDTO subQuestionDTO = new SubQuestionDTO();

        subQuestionDTO.setId( sq.getId() );
        subQuestionDTO.setGrade( sq.getGrade() );
        subQuestionDTO.setMaxima( sq.getMaxima() );
        subQuestionDTO.setName( sq.getName() );
        subQuestionDTO.setPluginInfo( sq.getPluginInfo() );
        if ( sq.getMode() != null ) {
            // Mode, difficulty and shuffle setting must each match a constant name of their DTO
            // enum exactly, or Enum.valueOf throws IllegalArgumentException.
            subQuestionDTO.setMode( Enum.valueOf( SQMODE.class, sq.getMode() ) );
        }
        if ( sq.getSchwierigkeit() != null ) {
            subQuestionDTO.setSchwierigkeit( Enum.valueOf( Schwierigkeit.class, sq.getSchwierigkeit() ) );
        }
        if ( sq.getShuffleAnswers() != null ) {
            subQuestionDTO.setShuffleAnswers( Enum.valueOf( AntwortenMischen.class, sq.getShuffleAnswers() ) );
        }
        subQuestionDTO.setAnswers( mapList( sq.getAnswers(), this::exportAnswerV1ToAnswerDTO ) );
        subQuestionDTO.setKompetenzen( mapList( sq.getKompetenzen(), this::exportKompetenzSubquestionV1ToKompetenzSubquestionDTO ) );

        return subQuestionDTO;
    }

    /**
     * Copies the answer fields one to one, the reverse of answerDTOToExportAnswerV1. The parent is
     * set later by setParents.
     */
    protected AnswerDTO exportAnswerV1ToAnswerDTO(ExportAnswerV1 a) {
        if ( a == null ) {
            return null;
        }

        AnswerDTO answerDTO = new AnswerDTO();

        answerDTO.setId( a.getId() );
        answerDTO.setCorrectAnswerFormat( a.getCorrectAnswerFormat() );
        answerDTO.setCorrectAnswerLength( a.getCorrectAnswerLength() );
        answerDTO.setFraction( a.getFraction() );
        answerDTO.setAnswer( a.getAnswer() );
        answerDTO.setEinheit( a.getEinheit() );
        answerDTO.setFeedback( a.getFeedback() );
        answerDTO.setFormat( a.getFormat() );
        answerDTO.setMaxima( a.getMaxima() );
        answerDTO.setText( a.getText() );
        answerDTO.setTolerance( a.getTolerance() );

        return answerDTO;
    }

    protected KompetenzSubquestionDTO exportKompetenzSubquestionV1ToKompetenzSubquestionDTO(ExportKompetenzSubquestionV1 k) {
        if ( k == null ) {
            return null;
        }

        KompetenzSubquestionDTO kompetenzSubquestionDTO = new KompetenzSubquestionDTO();

        kompetenzSubquestionDTO.setId( k.getId() );
        kompetenzSubquestionDTO.setIdKompetenz( k.getIdKompetenz() );
        if ( k.getLevel() != null ) {
            // The level name is turned back into a Level constant; an unknown name throws
            // IllegalArgumentException.
            kompetenzSubquestionDTO.setLevel( Enum.valueOf( Level.class, k.getLevel() ) );
        }

        return kompetenzSubquestionDTO;
    }

    protected MoodleTextDTO exportMoodleTextV1ToMoodleTextDTO(ExportMoodleTextV1 t) {
        if ( t == null ) {
            return null;
        }

        MoodleTextDTO moodleTextDTO = new MoodleTextDTO();

        moodleTextDTO.setId( t.getId() );
        moodleTextDTO.setFormat( t.getFormat() );
        moodleTextDTO.setText( t.getText() );
        moodleTextDTO.setFiles( mapList( t.getFiles(), this::exportMoodleFileV1ToMoodleFileDTO ) );

        return moodleTextDTO;
    }

    /**
     * Rebuilds the file from its inline content, md5, extension and tag attributes. No ImageDTO is
     * set here, just as none is exported.
     */
    protected MoodleFileDTO exportMoodleFileV1ToMoodleFileDTO(ExportMoodleFileV1 f) {
        if ( f == null ) {
            return null;
        }

        MoodleFileDTO moodleFileDTO = new MoodleFileDTO();

        moodleFileDTO.setId( f.getId() );
        moodleFileDTO.setMd5( f.getMd5() );
        moodleFileDTO.setExtension( f.getExtension() );
        moodleFileDTO.setInhalt( f.getInhalt() );
        moodleFileDTO.setFilename( f.getFilename() );
        moodleFileDTO.setTagAlt( f.getTagAlt() );
        moodleFileDTO.setTagTitle( f.getTagTitle() );
        moodleFileDTO.setTagStyle( f.getTagStyle() );
        moodleFileDTO.setTagWidth( f.getTagWidth() );
        moodleFileDTO.setTagHeight( f.getTagHeight() );
        if ( f.getBreite() != null ) {
            // The width name is turned back into a Breite constant; a null name leaves the DTO's
            // default value.
            moodleFileDTO.setBreite( Enum.valueOf( Breite.class, f.getBreite() ) );
        }
        moodleFileDTO.setOrder( f.getOrder() );

        return moodleFileDTO;
    }

    protected DatasetDefinitionDTO exportDatasetDefinitionV1ToDatasetDefinitionDTO(ExportDatasetDefinitionV1 ds) {
        if ( ds == null ) {
            return null;
        }

        DatasetDefinitionDTO datasetDefinitionDTO = new DatasetDefinitionDTO();

        datasetDefinitionDTO.setId( ds.getId() );
        datasetDefinitionDTO.setName( ds.getName() );
        datasetDefinitionDTO.setStatus( ds.getStatus() );
        datasetDefinitionDTO.setType( ds.getType() );
        datasetDefinitionDTO.setEinheit( ds.getEinheit() );
        datasetDefinitionDTO.setDistribution( ds.getDistribution() );
        datasetDefinitionDTO.setMinimum( ds.getMinimum() );
        datasetDefinitionDTO.setMaximum( ds.getMaximum() );
        datasetDefinitionDTO.setDecimals( ds.getDecimals() );
        datasetDefinitionDTO.setZahlenbereich( ds.getZahlenbereich() );
        datasetDefinitionDTO.setItems( ds.getItems() );
        datasetDefinitionDTO.setItemcount( ds.getItemcount() );
        datasetDefinitionDTO.setZiffern( ds.getZiffern() );

        return datasetDefinitionDTO;
    }

    /**
     * idQuestion is taken from the export as stored. It is not replaced with the id of the
     * question being imported.
     */
    protected QuestionCommentDTO exportQuestionCommentV1ToQuestionCommentDTO(ExportQuestionCommentV1 c) {
        if ( c == null ) {
            return null;
        }

        QuestionCommentDTO questionCommentDTO = new QuestionCommentDTO();

        questionCommentDTO.setId( c.getId() );
        questionCommentDTO.setIdQuestion( c.getIdQuestion() );
        questionCommentDTO.setMessage( c.getMessage() );
        if ( c.getIcon() != null ) {
            questionCommentDTO.setIcon( Enum.valueOf( IconType.class, c.getIcon() ) );
        }

        return questionCommentDTO;
    }

    /**
     * A list is cached under its own identity, so the same source list object maps to one target
     * list. It is registered before its elements are mapped; element order is kept.
     */
    @SuppressWarnings("unchecked")
    protected <S, T> List<T> mapList(List<S> list, BiFunction<S, CycleAvoidingMappingContext, T> element, CycleAvoidingMappingContext context) {
        // Looks up the list by identity. The raw List.class cast accepts any list target, and a
        // hit returns the very list built earlier, not a copy. Example: if two fields of one DTO
        // held the same list object with 2 elements, the second mapping returns the first
        // 2-element target list.
        List<T> target = context.getMappedInstance( list, List.class );
        if ( target != null ) {
            return target;
        }

        if ( list == null ) {
            return null;
        }

        // The target is sized to the source and registered before the loop. An element whose
        // mapping reaches this same source list therefore gets the list being filled instead of
        // starting a second one.
        List<T> list1 = new ArrayList<T>( list.size() );
        context.storeMappedInstance( list, list1 );

        // Element i of the target is the mapping of element i of the source. A null element
        // becomes null, because every element method returns null for null. Example: [a, null, b]
        // becomes [A, null, B], with 3 entries.
        for ( S s : list ) {
            list1.add( element.apply( s, context ) );
        }

        return list1;
    }

    /**
     * This is the import variant without a context. It always creates a new ArrayList, so two
     * references to one source list give two distinct target lists. Order and null elements are
     * kept as in the other overload.
     */
    protected <S, T> List<T> mapList(List<S> list, Function<S, T> element) {
        if ( list == null ) {
            return null;
        }

        List<T> list1 = new ArrayList<T>( list.size() );
        for ( S s : list ) {
            list1.add( element.apply( s ) );
        }

        return list1;
    }
}
