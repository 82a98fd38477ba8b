package at.letto.data.mapper;

import at.letto.data.dto.question.QuestionDTO;
import at.letto.export.dto.questions.ExportQuestionV1;

import org.mapstruct.AfterMapping;
import org.mapstruct.Context;
import org.mapstruct.Mapper;
import org.mapstruct.MappingTarget;
import org.mapstruct.ReportingPolicy;

/**
 * MapStruct mapper between question DTOs and the export format version 1. The export format is a
 * plain tree without parent links, and it carries enums as the names of their constants.
 */
@Mapper(unmappedTargetPolicy = ReportingPolicy.IGNORE)
public interface ExportQuestionMapper_V1 {

    /**
     * Use a new context for each call: a reused one hands back export objects built in an earlier
     * call for the same source instances.
     */
    ExportQuestionV1 map(QuestionDTO q, @Context CycleAvoidingMappingContext context);

    /**
     * There is no context here, so an object that appears twice in the export tree becomes two
     * separate DTOs.
     */
    QuestionDTO mapDto(ExportQuestionV1 q);

    /**
     * The export format has no parent links, so after mapping every part of the question gets its
     * link to its owner; without them the parts would be saved without their foreign key.
     */
    @AfterMapping
    default void setParents(@MappingTarget QuestionDTO q) {
        q.getSubQuestions().forEach(sq -> {
            sq.setParent(q);
            sq.getAnswers().forEach(a -> a.setParent(sq));
            sq.getKompetenzen().forEach(k -> k.setParent(sq));
        });
        q.getMoodleTexte().forEach(t -> {
            t.setParent(q);
            t.getFiles().forEach(f -> f.setParent(t));
        });
        q.getDatasetDefinitions().forEach(ds -> ds.setParent(q));
    }
}
