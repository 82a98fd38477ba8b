/*
 * Converts between internal category and question DTOs and the version-1 export objects. Questions
 * go through a MapStruct mapper. Before a question is exported, each embedded base64 file is
 * stored through the image service, and its md5 is aligned with the stored file name. Categories
 * are copied field by field, and every question in the category is loaded and exported with it.
 * Error handling differs per method: some return null, one prints and rethrows, and the category
 * loop skips questions that fail.
 */
package at.letto.data.service.export;

import at.letto.data.config.MicroServiceConfiguration;
import at.letto.data.dto.category.CategoryDTO;
import at.letto.data.dto.question.QuestionDTO;
import at.letto.data.dto.question.list.QuestionListDTO;
import at.letto.data.mapper.CycleAvoidingMappingContext;
import at.letto.data.mapper.ExportQuestionMapper_V1;
import at.letto.data.service.question.QuestionListService;
import at.letto.data.service.question.QuestionService;
import at.letto.export.dto.category.ExportCategoryV1;
import at.letto.export.dto.questions.ExportQuestionV1;
import at.letto.tools.Cmd;

import java.util.List;
import java.util.Vector;

import lombok.Data;

import org.mapstruct.factory.Mappers;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Data
@Service
public class ExportMapService {

    @Autowired
    QuestionService questionService;

    @Autowired
    QuestionListService questionListService;

    @Autowired
    MicroServiceConfiguration mc;

    /**
     * The mapper comes from the MapStruct factory instead of injection, and one instance serves
     * all calls.
     */
    ExportQuestionMapper_V1 qMapper_v1 = Mappers.getMapper(ExportQuestionMapper_V1.class);

    public ExportCategoryV1 map_v1(CategoryDTO cat) {
        // Always passes true for loading questions.
        return map_cat_v1(cat,true);
    }

    public ExportQuestionV1 map_v1(QuestionDTO q)
    {
        // The passed DTO is changed in place. For each file with content, the content is saved. If
        // the returned name does not start with the current md5, the md5 becomes the name with "."
        // plus the extension removed. For example, "abc.png" with extension png gives "abc".
        q.getMoodleTexte().forEach(t -> t.getFiles().forEach(f -> {
            if (!Cmd.isEmpty(f.getInhalt())) {
                String name = mc.getImageService().saveBase64Image(f.getInhalt(), f.getExtension());
                if (!name.startsWith(f.getMd5())) {
                    f.setMd5(name.replaceAll("\\." + f.getExtension(), ""));
                }
            }
        }));
        // A fresh context is made on every call, so tracking of visited objects is never shared
        // between mappings.
        return qMapper_v1.map(q, new CycleAvoidingMappingContext());
    }

    public ExportQuestionV1 map_question_v1(QuestionListDTO ql) {
        try {
            // The list entry only supplies the id; the full question is loaded before mapping. Any
            // failure is printed and gives null.
            return qMapper_v1.map(questionService.loadQuestion(ql.getId()), new CycleAvoidingMappingContext());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public ExportQuestionV1 map_questionDto_v1(QuestionDTO q)
    {
        try {
            return qMapper_v1.map(q, new CycleAvoidingMappingContext());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A mapping failure is printed and passed on.
     */
    public QuestionDTO map_to_questionDto(ExportQuestionV1 q)
    {
        try {
            return qMapper_v1.mapDto(q);
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike the other mapping methods, the failure reaches the caller, so an import stops
            // instead of going on with null.
            throw e;
        }
    }

    public ExportCategoryV1 map_cat_v1(CategoryDTO c, boolean loadQuestions)
    {
        ExportCategoryV1 ret = new ExportCategoryV1();

        ret.setId(c.getId());
        ret.setName(c.getName());
        ret.setIdParent(c.getIdParent());
        ret.setEinheitenKorrText(c.getEinheitenKorrText());
        ret.setCategoryLink(c.getCategoryLink());
        ret.setGlobalCategory(c.isGlobalCategory());
        ret.setPrivateCategory(c.isPrivateCategory());
        ret.setIdKompetenz(c.getIdKompetenz());
        // The level enum is exported by its name; a missing level stays null.
        ret.setLevel(c.getLevel()!=null ? c.getLevel().name() : null);


        ret.setQuestions(new Vector<>());
        // The child list is left empty here; callers that need children fill it themselves.
        ret.setCategories(new Vector<>());

        List<QuestionListDTO> qList  = questionListService.loadQuestionsInCategory(c.getId(),-1);
        for(var ql : qList)
        {
            // A question that fails to load or map is printed and skipped, so the category is
            // still returned with the remaining questions.
            try {
                QuestionDTO q = questionService.loadQuestion(ql.getId());
                ret.getQuestions().add(map_v1(q));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

}
