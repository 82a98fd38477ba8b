/*
 * Converts a question tree between its transfer objects and its persistence entities, in both
 * directions. The tree is a question with its dataset definitions, subquestions, texts and
 * comment, where subquestions hold answers and competence links and texts hold files; images are
 * converted on their own. Each map method turns a DTO into an entity, each mapDto method turns an
 * entity back into a DTO, and the list helpers loop over collections by calling those
 * single-object methods. Every method shares one CycleAvoidingMappingContext. It first asks that
 * context for a target already built from the same source, and otherwise registers a new target
 * before filling it, so a child's parent reference ends at the object already under construction.
 */
package at.letto.data.service.question;

import at.letto.data.dto.question.AnswerDTO;
import at.letto.data.dto.question.DatasetDefinitionDTO;
import at.letto.data.dto.question.ImageDTO;
import at.letto.data.dto.question.KompetenzSubquestionDTO;
import at.letto.data.dto.question.MoodleFileDTO;
import at.letto.data.dto.question.MoodleTextDTO;
import at.letto.data.dto.question.QuestionDTO;
import at.letto.data.dto.question.SubQuestionDTO;
import at.letto.data.dto.question.list.QuestionCommentDTO;
import at.letto.data.entity.AnswerEntity;
import at.letto.data.entity.CategoryEntity;
import at.letto.data.entity.DatasetDefinitionEntity;
import at.letto.data.entity.ImagesEntity;
import at.letto.data.entity.LettoFileEntity;
import at.letto.data.entity.LettoTextEntity;
import at.letto.data.entity.QuestionEntity;
import at.letto.data.entity.QuestioncommentEntity;
import at.letto.data.entity.SubQuestionKompetenzEntity;
import at.letto.data.entity.SubquestionEntity;
import at.letto.data.mapper.CycleAvoidingMappingContext;

import java.util.ArrayList;
import java.util.List;

/**
 * The context argument is handed unchanged to every nested call, so one top-level conversion and
 * all the recursion below it see the same registry of source-to-target pairs; passing a different
 * context midway would let parent links recreate objects instead of reusing them.
 */
public class QuestionMapperImpl implements QuestionMapper {

    @Override
    public QuestionEntity map(QuestionDTO q, CycleAvoidingMappingContext context) {
        // Asking the context first means that converting the same DTO twice within one context
        // returns the identical entity instance rather than a second copy, which keeps
        // back-references from children pointing at one question object.
        QuestionEntity target = context.getMappedInstance( q, QuestionEntity.class );
        if ( target != null ) {
            return target;
        }

        if ( q == null ) {
            return null;
        }

        QuestionEntity questionEntity = new QuestionEntity();

        context.storeMappedInstance( q, questionEntity );

        questionEntity.setId( q.getId() );
        // Dataset definitions, subquestions and texts go through list helpers that call the
        // matching single-object map method per element; each of those elements maps its own
        // parent back to this question through the context.
        questionEntity.setDatasetDefinitions( datasetDefinitionDTOListToDatasetDefinitionEntityList( q.getDatasetDefinitions(), context ) );
        questionEntity.setSubQuestions( subQuestionDTOListToSubquestionEntityList( q.getSubQuestions(), context ) );
        questionEntity.setMoodleTexte( moodleTextDTOListToLettoTextEntityList( q.getMoodleTexte(), context ) );
        // The comment object has no parent link in its mapper, so this call cannot recurse back
        // into the question.
        questionEntity.setQuestionComment( questionCommentDTOToQuestioncommentEntity( q.getQuestionComment(), context ) );
        questionEntity.setAbzug( q.getAbzug() );
        questionEntity.setAbzugMax( q.getAbzugMax() );
        // The boolean-style flags are read through is-getters here, while the reverse method reads
        // them through get-getters and checks them for null before setting.
        questionEntity.setAddDocumentsPossible( q.isAddDocumentsPossible() );
        questionEntity.setAnswerNumbering( q.getAnswerNumbering() );
        questionEntity.setAttachments( q.getAttachments() );
        questionEntity.setHidden( q.getHidden() );
        questionEntity.setIdUser( q.getIdUser() );
        questionEntity.setKonstanteMitProzent( q.isKonstanteMitProzent() );
        questionEntity.setLicenceKey( q.getLicenceKey() );
        questionEntity.setMaxima( q.getMaxima() );
        questionEntity.setMaximaAngabe( q.getMaximaAngabe() );
        questionEntity.setMd5( q.getMd5() );
        questionEntity.setName( q.getName() );
        questionEntity.setNoAutoCorrect( q.getNoAutoCorrect() );
        questionEntity.setPlugins( q.getPlugins() );
        questionEntity.setPunkte( q.getPunkte() );
        questionEntity.setQuestionInfo( q.getQuestionInfo() );
        questionEntity.setQuestionType( q.getQuestionType() );
        questionEntity.setRandomDataset( q.isRandomDataset() );
        questionEntity.setResponseFieldLines( q.getResponseFieldLines() );
        questionEntity.setResponseFormat( q.getResponseFormat() );
        questionEntity.setSendToParser( q.isSendToParser() );
        questionEntity.setPreCalc( q.isPreCalc() );
        questionEntity.setShowUnits( q.getShowUnits() );
        questionEntity.setShuffleAnswers( q.getShuffleAnswers() );
        questionEntity.setSingle( q.getSingle() );
        questionEntity.setStreng( q.isStreng() );
        questionEntity.setSynchronize( q.getSynchronize() );
        questionEntity.setTag( q.getTag() );
        questionEntity.setUnitGradingType( q.getUnitGradingType() );
        questionEntity.setUnitPenalty( q.getUnitPenalty() );
        questionEntity.setUnits( q.getUnits() );
        questionEntity.setUnitsLeft( q.getUnitsLeft() );
        questionEntity.setUseSymbolicMode( q.isUseSymbolicMode() );
        questionEntity.setUsecase( q.getUsecase() );
        questionEntity.setOrderColumn( q.getOrderColumn() );
        questionEntity.setCreationDate( q.getCreationDate() );
        questionEntity.setLastChange( q.getLastChange() );
        questionEntity.setSecurity( q.getSecurity() );
        questionEntity.setCopyright( q.getCopyright() );
        questionEntity.setOnRamp( q.isOnRamp() );
        questionEntity.setJsonMap( mapMapToJson( q.getJsonMap() ) );
        questionEntity.setChangeLogMap( mapMapToJson( q.getChangeLogMap() ) );

        return questionEntity;
    }

    @Override
    public SubquestionEntity map(SubQuestionDTO sq, CycleAvoidingMappingContext context) {
        SubquestionEntity target = context.getMappedInstance( sq, SubquestionEntity.class );
        if ( target != null ) {
            return target;
        }

        if ( sq == null ) {
            return null;
        }

        SubquestionEntity subquestionEntity = new SubquestionEntity();

        // Registering here lets the competence links and answers mapped on the next lines resolve
        // their parent references to this same entity.
        context.storeMappedInstance( sq, subquestionEntity );

        subquestionEntity.setId( sq.getId() );
        // Competence links and answers are converted before the parent, and each of their parent
        // calls returns this subquestion entity through the context lookup.
        subquestionEntity.setKompetenzen( kompetenzSubquestionDTOListToSubQuestionKompetenzEntityList( sq.getKompetenzen(), context ) );
        subquestionEntity.setAnswers( answerDTOListToAnswerEntityList( sq.getAnswers(), context ) );
        // If sq has no parent, the question mapper reaches its null check and the entity's parent
        // becomes null; otherwise the question entity either already exists in the context or is
        // created now.
        subquestionEntity.setParent( map( sq.getParent(), context ) );
        subquestionEntity.setGrade( sq.getGrade() );
        subquestionEntity.setMaxima( sq.getMaxima() );
        subquestionEntity.setMode( sq.getMode() );
        subquestionEntity.setName( sq.getName() );
        subquestionEntity.setPluginInfo( sq.getPluginInfo() );
        subquestionEntity.setSchwierigkeit( sq.getSchwierigkeit() );
        subquestionEntity.setShuffleAnswers( sq.getShuffleAnswers() );

        return subquestionEntity;
    }

    @Override
    public AnswerEntity map(AnswerDTO a, CycleAvoidingMappingContext context) {
        AnswerEntity target = context.getMappedInstance( a, AnswerEntity.class );
        if ( target != null ) {
            return target;
        }

        if ( a == null ) {
            return null;
        }

        AnswerEntity answerEntity = new AnswerEntity();

        // Storing the answer before its parent is mapped means the parent's answer list, if mapped
        // from here, finds this instance instead of building a second entity for the same DTO.
        context.storeMappedInstance( a, answerEntity );

        answerEntity.setId( a.getId() );
        answerEntity.setParent( map( a.getParent(), context ) );
        answerEntity.setAnswer( a.getAnswer() );
        answerEntity.setCorrectAnswerFormat( a.getCorrectAnswerFormat() );
        answerEntity.setCorrectAnswerLength( a.getCorrectAnswerLength() );
        answerEntity.setEinheit( a.getEinheit() );
        answerEntity.setFeedback( a.getFeedback() );
        answerEntity.setFormat( a.getFormat() );
        answerEntity.setFraction( a.getFraction() );
        answerEntity.setMaxima( a.getMaxima() );
        answerEntity.setText( a.getText() );
        answerEntity.setTolerance( a.getTolerance() );

        return answerEntity;
    }

    @Override
    public SubQuestionKompetenzEntity map(KompetenzSubquestionDTO k, CycleAvoidingMappingContext context) {
        SubQuestionKompetenzEntity target = context.getMappedInstance( k, SubQuestionKompetenzEntity.class );
        if ( target != null ) {
            return target;
        }

        if ( k == null ) {
            return null;
        }

        SubQuestionKompetenzEntity subQuestionKompetenzEntity = new SubQuestionKompetenzEntity();

        context.storeMappedInstance( k, subQuestionKompetenzEntity );

        subQuestionKompetenzEntity.setId( k.getId() );
        // The parent is mapped with the subquestion overload, so a link reached from its
        // subquestion's list gets that subquestion back from the context.
        subQuestionKompetenzEntity.setParent( map( k.getParent(), context ) );
        subQuestionKompetenzEntity.setIdKompetenz( k.getIdKompetenz() );
        subQuestionKompetenzEntity.setLevel( k.getLevel() );

        return subQuestionKompetenzEntity;
    }

    @Override
    public LettoTextEntity map(MoodleTextDTO t, CycleAvoidingMappingContext context) {
        LettoTextEntity target = context.getMappedInstance( t, LettoTextEntity.class );
        if ( target != null ) {
            return target;
        }

        if ( t == null ) {
            return null;
        }

        LettoTextEntity lettoTextEntity = new LettoTextEntity();

        context.storeMappedInstance( t, lettoTextEntity );

        lettoTextEntity.setId( t.getId() );
        lettoTextEntity.setFiles( moodleFileDTOListToLettoFileEntityList( t.getFiles(), context ) );
        // The parent is a question; when this text was reached from the question's text list, the
        // context already holds that question entity.
        lettoTextEntity.setParent( map( t.getParent(), context ) );
        lettoTextEntity.setFormat( t.getFormat() );
        lettoTextEntity.setText( t.getText() );

        return lettoTextEntity;
    }

    @Override
    public LettoFileEntity map(MoodleFileDTO f, CycleAvoidingMappingContext context) {
        LettoFileEntity target = context.getMappedInstance( f, LettoFileEntity.class );
        if ( target != null ) {
            return target;
        }

        if ( f == null ) {
            return null;
        }

        LettoFileEntity lettoFileEntity = new LettoFileEntity();

        context.storeMappedInstance( f, lettoFileEntity );

        lettoFileEntity.setId( f.getId() );
        // Mapping the parent text here, then its question, lets a single file DTO pull in its
        // whole tree when it is converted on its own.
        lettoFileEntity.setParent( map( f.getParent(), context ) );
        lettoFileEntity.setMd5( f.getMd5() );
        lettoFileEntity.setBreite( f.getBreite() );
        lettoFileEntity.setFilename( f.getFilename() );
        lettoFileEntity.setTagAlt( f.getTagAlt() );
        lettoFileEntity.setTagHeight( f.getTagHeight() );
        lettoFileEntity.setTagStyle( f.getTagStyle() );
        lettoFileEntity.setTagTitle( f.getTagTitle() );
        lettoFileEntity.setTagWidth( f.getTagWidth() );
        lettoFileEntity.setOrder( f.getOrder() );

        return lettoFileEntity;
    }

    @Override
    public DatasetDefinitionEntity map(DatasetDefinitionDTO ds, CycleAvoidingMappingContext context) {
        DatasetDefinitionEntity target = context.getMappedInstance( ds, DatasetDefinitionEntity.class );
        if ( target != null ) {
            return target;
        }

        if ( ds == null ) {
            return null;
        }

        DatasetDefinitionEntity datasetDefinitionEntity = new DatasetDefinitionEntity();

        context.storeMappedInstance( ds, datasetDefinitionEntity );

        datasetDefinitionEntity.setId( ds.getId() );
        // The question overload is used for the parent, so a definition reached from the
        // question's list gets the question entity already registered.
        datasetDefinitionEntity.setParent( map( ds.getParent(), context ) );
        datasetDefinitionEntity.setDecimals( ds.getDecimals() );
        datasetDefinitionEntity.setDistribution( ds.getDistribution() );
        datasetDefinitionEntity.setEinheit( ds.getEinheit() );
        datasetDefinitionEntity.setItemcount( ds.getItemcount() );
        datasetDefinitionEntity.setItems( ds.getItems() );
        datasetDefinitionEntity.setMaximum( ds.getMaximum() );
        datasetDefinitionEntity.setMinimum( ds.getMinimum() );
        datasetDefinitionEntity.setName( ds.getName() );
        datasetDefinitionEntity.setStatus( ds.getStatus() );
        datasetDefinitionEntity.setType( ds.getType() );
        datasetDefinitionEntity.setZahlenbereich( ds.getZahlenbereich() );
        datasetDefinitionEntity.setZiffern( ds.getZiffern() );

        return datasetDefinitionEntity;
    }

    @Override
    public ImagesEntity map(ImageDTO img, CycleAvoidingMappingContext context) {
        ImagesEntity target = context.getMappedInstance( img, ImagesEntity.class );
        if ( target != null ) {
            return target;
        }

        if ( img == null ) {
            return null;
        }

        ImagesEntity imagesEntity = new ImagesEntity();

        context.storeMappedInstance( img, imagesEntity );

        // Only md5, extension, user id, content and javascript are copied; no id is read from the
        // DTO.
        imagesEntity.setMd5( img.getMd5() );
        imagesEntity.setExtension( img.getExtension() );
        imagesEntity.setIdUser( img.getIdUser() );
        imagesEntity.setInhalt( img.getInhalt() );
        imagesEntity.setJavascript( img.getJavascript() );

        return imagesEntity;
    }

    @Override
    public QuestionDTO mapDto(QuestionEntity q, CycleAvoidingMappingContext context) {
        QuestionDTO target = context.getMappedInstance( q, QuestionDTO.class );
        if ( target != null ) {
            return target;
        }

        if ( q == null ) {
            return null;
        }

        QuestionDTO questionDTO = new QuestionDTO();

        // Registration before the child lists is what lets each subquestion, text and dataset DTO
        // take this question DTO as its parent instead of rebuilding it.
        context.storeMappedInstance( q, questionDTO );

        // Only this direction touches the category: the category's id becomes idCategory, and a
        // question without a category leaves idCategory at its default because the setter is
        // skipped.
        Integer id = qCategoryId( q );
        if ( id != null ) {
            questionDTO.setIdCategory( id );
        }
        questionDTO.setMaxima( q.getMaxima() );
        // Example of the guard: an entity whose sendToParser is null skips this setter, so the DTO
        // keeps its initial value instead of being handed null.
        if ( q.getSendToParser() != null ) {
            questionDTO.setSendToParser( q.getSendToParser() );
        }
        if ( q.getId() != null ) {
            questionDTO.setId( q.getId() );
        }
        questionDTO.setName( q.getName() );
        // Punkte, abzugMax, hidden and the other guarded fields below follow the same rule,
        // whereas name, tag, abzug and other unguarded fields are copied even when null.
        if ( q.getPunkte() != null ) {
            questionDTO.setPunkte( q.getPunkte() );
        }
        questionDTO.setAbzug( q.getAbzug() );
        if ( q.getAbzugMax() != null ) {
            questionDTO.setAbzugMax( q.getAbzugMax() );
        }
        if ( q.getHidden() != null ) {
            questionDTO.setHidden( q.getHidden() );
        }
        questionDTO.setTag( q.getTag() );
        if ( q.getNoAutoCorrect() != null ) {
            questionDTO.setNoAutoCorrect( q.getNoAutoCorrect() );
        }
        if ( q.getUsecase() != null ) {
            questionDTO.setUsecase( q.getUsecase() );
        }
        if ( q.getOrderColumn() != null ) {
            questionDTO.setOrderColumn( q.getOrderColumn() );
        }
        if ( q.getStreng() != null ) {
            questionDTO.setStreng( q.getStreng() );
        }
        if ( q.getRandomDataset() != null ) {
            questionDTO.setRandomDataset( q.getRandomDataset() );
        }
        if ( q.getKonstanteMitProzent() != null ) {
            questionDTO.setKonstanteMitProzent( q.getKonstanteMitProzent() );
        }
        if ( q.getSynchronize() != null ) {
            questionDTO.setSynchronize( q.getSynchronize() );
        }
        questionDTO.setSingle( q.getSingle() );
        questionDTO.setShuffleAnswers( q.getShuffleAnswers() );
        questionDTO.setAnswerNumbering( q.getAnswerNumbering() );
        if ( q.getUnitGradingType() != null ) {
            questionDTO.setUnitGradingType( q.getUnitGradingType() );
        }
        if ( q.getUnitPenalty() != null ) {
            questionDTO.setUnitPenalty( q.getUnitPenalty() );
        }
        if ( q.getShowUnits() != null ) {
            questionDTO.setShowUnits( q.getShowUnits() );
        }
        if ( q.getUnitsLeft() != null ) {
            questionDTO.setUnitsLeft( q.getUnitsLeft() );
        }
        if ( q.getAddDocumentsPossible() != null ) {
            questionDTO.setAddDocumentsPossible( q.getAddDocumentsPossible() );
        }
        questionDTO.setMaximaAngabe( q.getMaximaAngabe() );
        questionDTO.setResponseFormat( q.getResponseFormat() );
        if ( q.getResponseFieldLines() != null ) {
            questionDTO.setResponseFieldLines( q.getResponseFieldLines() );
        }
        if ( q.getAttachments() != null ) {
            questionDTO.setAttachments( q.getAttachments() );
        }
        questionDTO.setQuestionType( q.getQuestionType() );
        questionDTO.setPlugins( q.getPlugins() );
        // The three child lists are converted through helpers that call mapDto per element, and
        // each element's parent mapping returns this questionDTO from the context.
        questionDTO.setDatasetDefinitions( datasetDefinitionEntityListToDatasetDefinitionDTOList( q.getDatasetDefinitions(), context ) );
        questionDTO.setSubQuestions( subquestionEntityListToSubQuestionDTOList( q.getSubQuestions(), context ) );
        questionDTO.setMoodleTexte( lettoTextEntityListToMoodleTextDTOList( q.getMoodleTexte(), context ) );
        questionDTO.setLicenceKey( q.getLicenceKey() );
        if ( q.getIdUser() != null ) {
            questionDTO.setIdUser( q.getIdUser() );
        }
        // The comment is converted through its own helper, which copies id, message and icon and
        // has no back-reference.
        questionDTO.setQuestionComment( questioncommentEntityToQuestionCommentDTO( q.getQuestionComment(), context ) );
        questionDTO.setMd5( q.getMd5() );
        questionDTO.setUnits( q.getUnits() );
        if ( q.getUseSymbolicMode() != null ) {
            questionDTO.setUseSymbolicMode( q.getUseSymbolicMode() );
        }
        questionDTO.setQuestionInfo( q.getQuestionInfo() );
        if ( q.getPreCalc() != null ) {
            questionDTO.setPreCalc( q.getPreCalc() );
        }
        questionDTO.setCreationDate( q.getCreationDate() );
        questionDTO.setLastChange( q.getLastChange() );
        questionDTO.setSecurity( q.getSecurity() );
        questionDTO.setCopyright( q.getCopyright() );
        if ( q.getOnRamp() != null ) {
            questionDTO.setOnRamp( q.getOnRamp() );
        }
        // Both stored JSON fields are turned back into maps by mapJsonToMap, which this class
        // calls but does not define.
        questionDTO.setJsonMap( mapJsonToMap( q.getJsonMap() ) );
        questionDTO.setChangeLogMap( mapJsonToMap( q.getChangeLogMap() ) );

        return questionDTO;
    }

    @Override
    public SubQuestionDTO mapDto(SubquestionEntity sq, CycleAvoidingMappingContext context) {
        SubQuestionDTO target = context.getMappedInstance( sq, SubQuestionDTO.class );
        if ( target != null ) {
            return target;
        }

        if ( sq == null ) {
            return null;
        }

        SubQuestionDTO subQuestionDTO = new SubQuestionDTO();

        context.storeMappedInstance( sq, subQuestionDTO );

        // Id and grade are guarded against null, while mode, name and the other reference-typed
        // fields are copied as they are.
        if ( sq.getId() != null ) {
            subQuestionDTO.setId( sq.getId() );
        }
        if ( sq.getGrade() != null ) {
            subQuestionDTO.setGrade( sq.getGrade() );
        }
        subQuestionDTO.setMode( sq.getMode() );
        subQuestionDTO.setShuffleAnswers( sq.getShuffleAnswers() );
        subQuestionDTO.setSchwierigkeit( sq.getSchwierigkeit() );
        subQuestionDTO.setName( sq.getName() );
        subQuestionDTO.setPluginInfo( sq.getPluginInfo() );
        // Answers are mapped before the parent; each answer's parent lookup returns this
        // subQuestionDTO because it was registered first.
        subQuestionDTO.setAnswers( answerEntityListToAnswerDTOList( sq.getAnswers(), context ) );
        subQuestionDTO.setMaxima( sq.getMaxima() );
        // A subquestion without a parent entity yields a null parent in the DTO through the
        // question mapper's null check.
        subQuestionDTO.setParent( mapDto( sq.getParent(), context ) );
        subQuestionDTO.setKompetenzen( subQuestionKompetenzEntityListToKompetenzSubquestionDTOList( sq.getKompetenzen(), context ) );

        return subQuestionDTO;
    }

    @Override
    public AnswerDTO mapDto(AnswerEntity a, CycleAvoidingMappingContext context) {
        AnswerDTO target = context.getMappedInstance( a, AnswerDTO.class );
        if ( target != null ) {
            return target;
        }

        if ( a == null ) {
            return null;
        }

        AnswerDTO answerDTO = new AnswerDTO();

        context.storeMappedInstance( a, answerDTO );

        if ( a.getId() != null ) {
            answerDTO.setId( a.getId() );
        }
        // The subquestion overload of mapDto is used, so an answer reached from its subquestion's
        // list resolves to that subquestion's DTO.
        answerDTO.setParent( mapDto( a.getParent(), context ) );
        if ( a.getFraction() != null ) {
            answerDTO.setFraction( a.getFraction() );
        }
        answerDTO.setFormat( a.getFormat() );
        answerDTO.setText( a.getText() );
        answerDTO.setFeedback( a.getFeedback() );
        answerDTO.setTolerance( a.getTolerance() );
        answerDTO.setEinheit( a.getEinheit() );
        if ( a.getCorrectAnswerFormat() != null ) {
            answerDTO.setCorrectAnswerFormat( a.getCorrectAnswerFormat() );
        }
        if ( a.getCorrectAnswerLength() != null ) {
            answerDTO.setCorrectAnswerLength( a.getCorrectAnswerLength() );
        }
        answerDTO.setMaxima( a.getMaxima() );
        answerDTO.setAnswer( a.getAnswer() );

        return answerDTO;
    }

    @Override
    public KompetenzSubquestionDTO mapDto(SubQuestionKompetenzEntity k, CycleAvoidingMappingContext context) {
        KompetenzSubquestionDTO target = context.getMappedInstance( k, KompetenzSubquestionDTO.class );
        if ( target != null ) {
            return target;
        }

        if ( k == null ) {
            return null;
        }

        KompetenzSubquestionDTO kompetenzSubquestionDTO = new KompetenzSubquestionDTO();

        context.storeMappedInstance( k, kompetenzSubquestionDTO );

        if ( k.getId() != null ) {
            kompetenzSubquestionDTO.setId( k.getId() );
        }
        // The parent subquestion is looked up or created through the context, the same way answers
        // do it.
        kompetenzSubquestionDTO.setParent( mapDto( k.getParent(), context ) );
        if ( k.getIdKompetenz() != null ) {
            kompetenzSubquestionDTO.setIdKompetenz( k.getIdKompetenz() );
        }
        kompetenzSubquestionDTO.setLevel( k.getLevel() );

        return kompetenzSubquestionDTO;
    }

    @Override
    public MoodleTextDTO mapDto(LettoTextEntity t, CycleAvoidingMappingContext context) {
        MoodleTextDTO target = context.getMappedInstance( t, MoodleTextDTO.class );
        if ( target != null ) {
            return target;
        }

        if ( t == null ) {
            return null;
        }

        MoodleTextDTO moodleTextDTO = new MoodleTextDTO();

        context.storeMappedInstance( t, moodleTextDTO );

        if ( t.getId() != null ) {
            moodleTextDTO.setId( t.getId() );
        }
        moodleTextDTO.setParent( mapDto( t.getParent(), context ) );
        // Each file's parent mapping returns this moodleTextDTO, so every file in the list points
        // at the same text object.
        moodleTextDTO.setFiles( lettoFileEntityListToMoodleFileDTOList( t.getFiles(), context ) );
        moodleTextDTO.setFormat( t.getFormat() );
        moodleTextDTO.setText( t.getText() );

        return moodleTextDTO;
    }

    @Override
    public MoodleFileDTO mapDto(LettoFileEntity f, CycleAvoidingMappingContext context) {
        MoodleFileDTO target = context.getMappedInstance( f, MoodleFileDTO.class );
        if ( target != null ) {
            return target;
        }

        if ( f == null ) {
            return null;
        }

        MoodleFileDTO moodleFileDTO = new MoodleFileDTO();

        context.storeMappedInstance( f, moodleFileDTO );

        if ( f.getId() != null ) {
            moodleFileDTO.setId( f.getId() );
        }
        // The parent text is resolved first, which for a standalone file pulls in the text, its
        // question and the rest of the tree.
        moodleFileDTO.setParent( mapDto( f.getParent(), context ) );
        moodleFileDTO.setMd5( f.getMd5() );
        if ( f.getTagWidth() != null ) {
            moodleFileDTO.setTagWidth( f.getTagWidth() );
        }
        moodleFileDTO.setBreite( f.getBreite() );
        if ( f.getTagHeight() != null ) {
            moodleFileDTO.setTagHeight( f.getTagHeight() );
        }
        moodleFileDTO.setTagAlt( f.getTagAlt() );
        moodleFileDTO.setTagTitle( f.getTagTitle() );
        moodleFileDTO.setTagStyle( f.getTagStyle() );
        moodleFileDTO.setFilename( f.getFilename() );
        moodleFileDTO.setOrder( f.getOrder() );

        return moodleFileDTO;
    }

    @Override
    public DatasetDefinitionDTO mapDto(DatasetDefinitionEntity ds, CycleAvoidingMappingContext context) {
        DatasetDefinitionDTO target = context.getMappedInstance( ds, DatasetDefinitionDTO.class );
        if ( target != null ) {
            return target;
        }

        if ( ds == null ) {
            return null;
        }

        DatasetDefinitionDTO datasetDefinitionDTO = new DatasetDefinitionDTO();

        context.storeMappedInstance( ds, datasetDefinitionDTO );

        if ( ds.getId() != null ) {
            datasetDefinitionDTO.setId( ds.getId() );
        }
        // The parent question DTO is looked up or created through the context, so definitions
        // listed under one question share that question's DTO.
        datasetDefinitionDTO.setParent( mapDto( ds.getParent(), context ) );
        datasetDefinitionDTO.setStatus( ds.getStatus() );
        datasetDefinitionDTO.setName( ds.getName() );
        datasetDefinitionDTO.setType( ds.getType() );
        datasetDefinitionDTO.setEinheit( ds.getEinheit() );
        datasetDefinitionDTO.setDistribution( ds.getDistribution() );
        datasetDefinitionDTO.setMinimum( ds.getMinimum() );
        datasetDefinitionDTO.setMaximum( ds.getMaximum() );
        datasetDefinitionDTO.setDecimals( ds.getDecimals() );
        if ( ds.getItemcount() != null ) {
            datasetDefinitionDTO.setItemcount( ds.getItemcount() );
        }
        datasetDefinitionDTO.setZahlenbereich( ds.getZahlenbereich() );
        if ( ds.getZiffern() != null ) {
            datasetDefinitionDTO.setZiffern( ds.getZiffern() );
        }
        datasetDefinitionDTO.setItems( ds.getItems() );

        return datasetDefinitionDTO;
    }

    @Override
    public ImageDTO mapDto(ImagesEntity img, CycleAvoidingMappingContext context) {
        ImageDTO target = context.getMappedInstance( img, ImageDTO.class );
        if ( target != null ) {
            return target;
        }

        if ( img == null ) {
            return null;
        }

        ImageDTO imageDTO = new ImageDTO();

        context.storeMappedInstance( img, imageDTO );

        imageDTO.setMd5( img.getMd5() );
        if ( img.getIdUser() != null ) {
            imageDTO.setIdUser( img.getIdUser() );
        }
        imageDTO.setInhalt( img.getInhalt() );
        imageDTO.setExtension( img.getExtension() );
        imageDTO.setJavascript( img.getJavascript() );

        return imageDTO;
    }

    /**
     * Every list helper follows one pattern: look up a list already built for this source list,
     * return null for a null list, otherwise build a new list, register it, and fill it in source
     * order.
     */
    protected List<DatasetDefinitionEntity> datasetDefinitionDTOListToDatasetDefinitionEntityList(List<DatasetDefinitionDTO> list, CycleAvoidingMappingContext context) {
        List<DatasetDefinitionEntity> target = context.getMappedInstance( list, List.class );
        if ( target != null ) {
            return target;
        }

        if ( list == null ) {
            return null;
        }

        // The new list is sized to the source, so an empty source yields an empty list, not null.
        List<DatasetDefinitionEntity> list1 = new ArrayList<DatasetDefinitionEntity>( list.size() );
        // The empty list is registered before the elements are mapped, so any element whose
        // mapping reaches the same source list again gets this list back instead of starting over.
        context.storeMappedInstance( list, list1 );

        // A DTO that appears twice in the source list is mapped once and the stored entity is
        // added twice; a null element reaches the null check in map and becomes a null entry.
        for ( DatasetDefinitionDTO datasetDefinitionDTO : list ) {
            list1.add( map( datasetDefinitionDTO, context ) );
        }

        return list1;
    }

    /**
     * Subquestions in this list each map their parent back to the question registered before this
     * helper was called.
     */
    protected List<SubquestionEntity> subQuestionDTOListToSubquestionEntityList(List<SubQuestionDTO> list, CycleAvoidingMappingContext context) {
        List<SubquestionEntity> target = context.getMappedInstance( list, List.class );
        if ( target != null ) {
            return target;
        }

        if ( list == null ) {
            return null;
        }

        List<SubquestionEntity> list1 = new ArrayList<SubquestionEntity>( list.size() );
        // Registered before the loop, as in the other list helpers, so a path that reaches this
        // source list again returns this target list.
        context.storeMappedInstance( list, list1 );

        for ( SubQuestionDTO subQuestionDTO : list ) {
            list1.add( map( subQuestionDTO, context ) );
        }

        return list1;
    }

    /**
     * Texts are mapped one by one in source order; each text then converts its own file list
     * through another helper.
     */
    protected List<LettoTextEntity> moodleTextDTOListToLettoTextEntityList(List<MoodleTextDTO> list, CycleAvoidingMappingContext context) {
        List<LettoTextEntity> target = context.getMappedInstance( list, List.class );
        if ( target != null ) {
            return target;
        }

        if ( list == null ) {
            return null;
        }

        List<LettoTextEntity> list1 = new ArrayList<LettoTextEntity>( list.size() );
        context.storeMappedInstance( list, list1 );

        for ( MoodleTextDTO moodleTextDTO : list ) {
            list1.add( map( moodleTextDTO, context ) );
        }

        return list1;
    }

    /**
     * Copies only id, icon and message; the comment has no child list or parent link, so it ends
     * the recursion here.
     */
    protected QuestioncommentEntity questionCommentDTOToQuestioncommentEntity(QuestionCommentDTO questionCommentDTO, CycleAvoidingMappingContext context) {
        QuestioncommentEntity target = context.getMappedInstance( questionCommentDTO, QuestioncommentEntity.class );
        if ( target != null ) {
            return target;
        }

        if ( questionCommentDTO == null ) {
            return null;
        }

        QuestioncommentEntity questioncommentEntity = new QuestioncommentEntity();

        context.storeMappedInstance( questionCommentDTO, questioncommentEntity );

        questioncommentEntity.setId( questionCommentDTO.getId() );
        questioncommentEntity.setIcon( questionCommentDTO.getIcon() );
        questioncommentEntity.setMessage( questionCommentDTO.getMessage() );

        return questioncommentEntity;
    }

    /**
     * Competence links are added in source order; each link's parent resolves to the subquestion
     * that owns this list.
     */
    protected List<SubQuestionKompetenzEntity> kompetenzSubquestionDTOListToSubQuestionKompetenzEntityList(List<KompetenzSubquestionDTO> list, CycleAvoidingMappingContext context) {
        List<SubQuestionKompetenzEntity> target = context.getMappedInstance( list, List.class );
        if ( target != null ) {
            return target;
        }

        if ( list == null ) {
            return null;
        }

        List<SubQuestionKompetenzEntity> list1 = new ArrayList<SubQuestionKompetenzEntity>( list.size() );
        context.storeMappedInstance( list, list1 );

        for ( KompetenzSubquestionDTO kompetenzSubquestionDTO : list ) {
            list1.add( map( kompetenzSubquestionDTO, context ) );
        }

        return list1;
    }

    /**
     * Answers keep their source order, and each answer's parent resolves to the subquestion entity
     * registered before this helper was called.
     */
    protected List<AnswerEntity> answerDTOListToAnswerEntityList(List<AnswerDTO> list, CycleAvoidingMappingContext context) {
        List<AnswerEntity> target = context.getMappedInstance( list, List.class );
        if ( target != null ) {
            return target;
        }

        if ( list == null ) {
            return null;
        }

        List<AnswerEntity> list1 = new ArrayList<AnswerEntity>( list.size() );
        context.storeMappedInstance( list, list1 );

        for ( AnswerDTO answerDTO : list ) {
            list1.add( map( answerDTO, context ) );
        }

        return list1;
    }

    protected List<LettoFileEntity> moodleFileDTOListToLettoFileEntityList(List<MoodleFileDTO> list, CycleAvoidingMappingContext context) {
        List<LettoFileEntity> target = context.getMappedInstance( list, List.class );
        if ( target != null ) {
            return target;
        }

        if ( list == null ) {
            return null;
        }

        List<LettoFileEntity> list1 = new ArrayList<LettoFileEntity>( list.size() );
        context.storeMappedInstance( list, list1 );

        for ( MoodleFileDTO moodleFileDTO : list ) {
            list1.add( map( moodleFileDTO, context ) );
        }

        return list1;
    }

    private Integer qCategoryId(QuestionEntity questionEntity) {
        CategoryEntity category = questionEntity.getCategory();
        if ( category == null ) {
            return null;
        }
        return category.getId();
    }

    /**
     * The same lookup, null check, register and fill sequence as the DTO-to-entity helpers, but
     * calling mapDto for each element.
     */
    protected List<DatasetDefinitionDTO> datasetDefinitionEntityListToDatasetDefinitionDTOList(List<DatasetDefinitionEntity> list, CycleAvoidingMappingContext context) {
        List<DatasetDefinitionDTO> target = context.getMappedInstance( list, List.class );
        if ( target != null ) {
            return target;
        }

        if ( list == null ) {
            return null;
        }

        // An empty entity list becomes an empty DTO list of size zero, which differs from a null
        // list, which yields null.
        List<DatasetDefinitionDTO> list1 = new ArrayList<DatasetDefinitionDTO>( list.size() );
        context.storeMappedInstance( list, list1 );

        for ( DatasetDefinitionEntity datasetDefinitionEntity : list ) {
            list1.add( mapDto( datasetDefinitionEntity, context ) );
        }

        return list1;
    }

    protected List<SubQuestionDTO> subquestionEntityListToSubQuestionDTOList(List<SubquestionEntity> list, CycleAvoidingMappingContext context) {
        List<SubQuestionDTO> target = context.getMappedInstance( list, List.class );
        if ( target != null ) {
            return target;
        }

        if ( list == null ) {
            return null;
        }

        List<SubQuestionDTO> list1 = new ArrayList<SubQuestionDTO>( list.size() );
        context.storeMappedInstance( list, list1 );

        // Entities repeated in the list map to a single DTO added at each position where the
        // entity appears.
        for ( SubquestionEntity subquestionEntity : list ) {
            list1.add( mapDto( subquestionEntity, context ) );
        }

        return list1;
    }

    /**
     * Texts are converted in order, and each one then converts its own file list through
     * lettoFileEntityListToMoodleFileDTOList.
     */
    protected List<MoodleTextDTO> lettoTextEntityListToMoodleTextDTOList(List<LettoTextEntity> list, CycleAvoidingMappingContext context) {
        List<MoodleTextDTO> target = context.getMappedInstance( list, List.class );
        if ( target != null ) {
            return target;
        }

        if ( list == null ) {
            return null;
        }

        List<MoodleTextDTO> list1 = new ArrayList<MoodleTextDTO>( list.size() );
        context.storeMappedInstance( list, list1 );

        for ( LettoTextEntity lettoTextEntity : list ) {
            list1.add( mapDto( lettoTextEntity, context ) );
        }

        return list1;
    }

    /**
     * Only the id is guarded against null; message and icon are copied even when null.
     */
    protected QuestionCommentDTO questioncommentEntityToQuestionCommentDTO(QuestioncommentEntity questioncommentEntity, CycleAvoidingMappingContext context) {
        QuestionCommentDTO target = context.getMappedInstance( questioncommentEntity, QuestionCommentDTO.class );
        if ( target != null ) {
            return target;
        }

        if ( questioncommentEntity == null ) {
            return null;
        }

        QuestionCommentDTO questionCommentDTO = new QuestionCommentDTO();

        context.storeMappedInstance( questioncommentEntity, questionCommentDTO );

        if ( questioncommentEntity.getId() != null ) {
            questionCommentDTO.setId( questioncommentEntity.getId() );
        }
        questionCommentDTO.setMessage( questioncommentEntity.getMessage() );
        questionCommentDTO.setIcon( questioncommentEntity.getIcon() );

        return questionCommentDTO;
    }

    /**
     * Answers keep their order; each answer's parent lookup finds the subquestion DTO that
     * requested this list.
     */
    protected List<AnswerDTO> answerEntityListToAnswerDTOList(List<AnswerEntity> list, CycleAvoidingMappingContext context) {
        List<AnswerDTO> target = context.getMappedInstance( list, List.class );
        if ( target != null ) {
            return target;
        }

        if ( list == null ) {
            return null;
        }

        List<AnswerDTO> list1 = new ArrayList<AnswerDTO>( list.size() );
        context.storeMappedInstance( list, list1 );

        for ( AnswerEntity answerEntity : list ) {
            list1.add( mapDto( answerEntity, context ) );
        }

        return list1;
    }

    /**
     * Competence links are mapped in source order, with null elements reaching the null check in
     * mapDto and becoming null entries.
     */
    protected List<KompetenzSubquestionDTO> subQuestionKompetenzEntityListToKompetenzSubquestionDTOList(List<SubQuestionKompetenzEntity> list, CycleAvoidingMappingContext context) {
        List<KompetenzSubquestionDTO> target = context.getMappedInstance( list, List.class );
        if ( target != null ) {
            return target;
        }

        if ( list == null ) {
            return null;
        }

        List<KompetenzSubquestionDTO> list1 = new ArrayList<KompetenzSubquestionDTO>( list.size() );
        context.storeMappedInstance( list, list1 );

        for ( SubQuestionKompetenzEntity subQuestionKompetenzEntity : list ) {
            list1.add( mapDto( subQuestionKompetenzEntity, context ) );
        }

        return list1;
    }

    /**
     * Last step of the tree on the DTO side; each file's parent is the text DTO already registered
     * before this helper runs.
     */
    protected List<MoodleFileDTO> lettoFileEntityListToMoodleFileDTOList(List<LettoFileEntity> list, CycleAvoidingMappingContext context) {
        List<MoodleFileDTO> target = context.getMappedInstance( list, List.class );
        if ( target != null ) {
            return target;
        }

        if ( list == null ) {
            return null;
        }

        List<MoodleFileDTO> list1 = new ArrayList<MoodleFileDTO>( list.size() );
        context.storeMappedInstance( list, list1 );

        for ( LettoFileEntity lettoFileEntity : list ) {
            list1.add( mapDto( lettoFileEntity, context ) );
        }

        return list1;
    }
}
