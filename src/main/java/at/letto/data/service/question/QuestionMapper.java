/*
 * Declares MapStruct mappings between question DTOs and JPA entities, including their
 * subquestions, answers, competences, texts, files, dataset definitions and images. Each direction
 * passes a cycle-avoiding context through the nested mappings. The question's two map-valued
 * properties are kept as JSON text on the entity side, so the default methods convert them in both
 * directions.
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
import at.letto.data.entity.AnswerEntity;
import at.letto.data.entity.DatasetDefinitionEntity;
import at.letto.data.entity.ImagesEntity;
import at.letto.data.entity.LettoFileEntity;
import at.letto.data.entity.LettoTextEntity;
import at.letto.data.entity.QuestionEntity;
import at.letto.data.entity.SubQuestionKompetenzEntity;
import at.letto.data.entity.SubquestionEntity;
import at.letto.data.mapper.CycleAvoidingMappingContext;
import at.letto.tools.JSON;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.HashMap;
import java.util.Map;

import org.mapstruct.Context;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;
import org.mapstruct.Named;
import org.mapstruct.ReportingPolicy;
import org.mapstruct.factory.Mappers;

/**
 * Target properties with no matching source are left unset without a warning. A field renamed on
 * one side stops being copied silently.
 */
@Mapper(unmappedTargetPolicy= ReportingPolicy.IGNORE)
public interface QuestionMapper {

    /**
     * A single shared mapper instance is obtained from MapStruct and used as
     * QuestionMapper.service.
     */
    QuestionMapper service = Mappers.getMapper(QuestionMapper.class);

    @Mappings({
            // The entity stores these maps as JSON strings. A null map is stored as an empty
            // string instead of null.
            @Mapping(target = "jsonMap", expression = "java(mapMapToJson(q.getJsonMap()))"),
            @Mapping(target = "changeLogMap", expression = "java(mapMapToJson(q.getChangeLogMap()))")
    })
    QuestionEntity map(QuestionDTO q, @Context CycleAvoidingMappingContext context);

    SubquestionEntity map(SubQuestionDTO subQuestion, @Context CycleAvoidingMappingContext context);

    AnswerEntity map(AnswerDTO answer, @Context CycleAvoidingMappingContext context);

    SubQuestionKompetenzEntity map(KompetenzSubquestionDTO kompetenz, @Context CycleAvoidingMappingContext context);

    LettoTextEntity map(MoodleTextDTO text, @Context CycleAvoidingMappingContext context);

    LettoFileEntity map(MoodleFileDTO file, @Context CycleAvoidingMappingContext context);

    DatasetDefinitionEntity map(DatasetDefinitionDTO dataset, @Context CycleAvoidingMappingContext context);

    ImagesEntity map(ImageDTO image, @Context CycleAvoidingMappingContext context);

    /**
     * Never returns null: null input or JSON that does not parse as a string-to-string map yields
     * an empty HashMap. For example, an empty string stored by mapMapToJson comes back as an empty
     * map.
     */
    default Map<String,String> mapJsonToMap(String jsonValue) {
        Map<String,String> map = null;
        try {
            if (jsonValue!=null)
                map = JSON.jsonToObj(jsonValue, new TypeReference<Map<String,String>>(){});
        } catch (Exception e) {}
        if (map==null) map = new HashMap<>();
        return map;
    }
    /**
     * Never returns null: a null map or a serialization failure gives an empty string, which
     * mapJsonToMap reads back as an empty map.
     */
    default String mapMapToJson(Map<String,String> map) {
        String erg = ""; try {
            if (map!=null)
                erg = JSON.objToJson(map);
        } catch (Exception e) {}
        if (erg==null) erg="";
        return erg;
    }

    @Mappings({
            // The DTO carries only the category id, not the category object.
            @Mapping(source="category.id", target="idCategory"),
            @Mapping(target = "jsonMap", expression = "java(mapJsonToMap(q.getJsonMap()))"),
            @Mapping(target = "changeLogMap", expression = "java(mapJsonToMap(q.getChangeLogMap()))")
    })
    QuestionDTO mapDto(QuestionEntity q, @Context CycleAvoidingMappingContext context);

    SubQuestionDTO mapDto(SubquestionEntity subQuestion, @Context CycleAvoidingMappingContext context);

    AnswerDTO mapDto(AnswerEntity answer, @Context CycleAvoidingMappingContext context);

    KompetenzSubquestionDTO mapDto(SubQuestionKompetenzEntity kompetenz, @Context CycleAvoidingMappingContext context);

    MoodleTextDTO mapDto(LettoTextEntity text, @Context CycleAvoidingMappingContext context);

    MoodleFileDTO mapDto(LettoFileEntity file, @Context CycleAvoidingMappingContext context);

    DatasetDefinitionDTO mapDto(DatasetDefinitionEntity dataset, @Context CycleAvoidingMappingContext context);

    ImageDTO mapDto(ImagesEntity image, @Context CycleAvoidingMappingContext context);

    @Named("byteToString")
    static String byteToString(byte[] inhalt) { return new String(inhalt); }

    @Named("stringToByte")
    static byte[] stringToByte(String inhalt) { return inhalt.getBytes(); }

}
