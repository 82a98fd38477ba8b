/*
 * Handles version-1 export and import of categories and questions. An export loads the data, maps
 * it through ExportMapService and downgrades the result to the import classes the caller lists. A
 * question import maps the question back and links its files to stored images by md5. It then
 * avoids name clashes in the target category with a numeric suffix and, depending on the import
 * mode, clears IDs so a new copy is inserted at the requested position. A category import inserts
 * the category and then saves each of its questions at consecutive positions.
 */
package at.letto.data.service.export;

import at.letto.data.dto.category.CategoryDTO;
import at.letto.data.dto.category.CategorySortDTO;
import at.letto.data.dto.question.ImageDTO;
import at.letto.data.dto.question.QuestionDTO;
import at.letto.data.dto.question.list.QuestionListDTO;
import at.letto.data.repository.repositoryGroups.AllRepositories;
import at.letto.data.service.category.CategoryServiceDatabase;
import at.letto.data.service.question.QuestionListService;
import at.letto.data.service.question.QuestionService;
import at.letto.export.dto.api.DataSaveCategoryRequestDto;
import at.letto.export.dto.api.DataSaveQuestionRequestDto;
import at.letto.export.dto.category.ExportCategoryV1;
import at.letto.export.dto.questions.ExportQuestionV1;
import at.letto.tools.Cmd;

import jakarta.annotation.PostConstruct;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ImportExportService {

	@Autowired
	ExportMapService mapping;

	@Autowired
	AllRepositories allRepositories;

	@Autowired
	QuestionService questionService;

	@Autowired
	QuestionListService qlService;

	@Autowired
	private  CategoryServiceDatabase cat;

	@PostConstruct
	public void init()
	{
	}

	public ExportCategoryV1 loadCategory_v1(int id, List<String> importClasses)
	{
		// The child categories are exported only as name and id stubs, sorted by orderCol. They
		// replace the empty list that the mapping leaves.
		CategoryDTO c = cat.findCategory(id);
		// The child categories, ordered by orderCol.
		List<ExportCategoryV1> childs = allRepositories.categoryEntityRepository.findChildCategories(c.getId()).stream()
				.sorted(Comparator.comparing(CategorySortDTO::getOrderCol))
				.map(ch -> new ExportCategoryV1(ch.getName(),ch.getId()))
				.collect(Collectors.toList());
		ExportCategoryV1 ret =  mapping.map_cat_v1(c,true);
		ret.setCategories(childs);
		if (ret!=null) ret.downgrade(importClasses);
		return ret;
	}

	public ExportQuestionV1 loadQuestion_v1(int id, List<String> importClasses)
	{
		QuestionDTO q = questionService.loadQuestion(id);
		ExportQuestionV1 ret = mapping.map_v1(q);
		// The exported question is reduced to what the listed import classes can take.
		if (ret!=null) ret.downgrade(importClasses);
		return ret;
	}

	public int saveQuestion_v1(DataSaveQuestionRequestDto saveInfo)
	{
		QuestionDTO qDto = mapping.map_to_questionDto(saveInfo.getQuestion());
		qDto.getMoodleTexte().stream()
			.map(t -> t.getFiles()).flatMap(Collection::stream)
			.forEach(f ->{
				// A file that has an md5 but no image gets an ImageDTO built only from that md5
				// and extension. This links it to an already stored image without carrying the
				// content.
				if (!Cmd.isEmpty(f.getMd5()) && f.getImage()==null) {
					ImageDTO image = new ImageDTO();
					image.setExtension(f.getExtension());
					image.setMd5(f.getMd5());
					f.setImage(image);
				}
			});

		List<QuestionListDTO> ql = qlService.loadQuestionsInCategory(saveInfo.getIdCategory(),-1);
		String qName = qDto.getName();
		// Anzahl der Fragen mit gleichem Namen oder gleichem Namen mit Nummernsuffix
		long anz = ql.stream().filter(q -> q.getName().equals(qName) || q.getName().matches(Pattern.quote(String.valueOf(qName))+"_[0-9]+")).count();
		if (qDto.getIdCategory()==saveInfo.getIdCategory()) {
			// Within the same category, "add" and "none" rename the question and clear its IDs so
			// it is inserted as a copy. "none" instead returns -1 when a question with the
			// incoming id already exists. "override" and any other mode keep the name and IDs.
			switch (saveInfo.getImportQuestion()) {
				case "add":
				case "none":
					if (anz > 0) qDto.setName(qDto.getName() + "_" + anz);
					if (questionService.existsQuestion(qDto.getId()) && saveInfo.getImportQuestion().equals("none")) return -1;
					QuestionDTO.clearIDs(qDto);
					break;
				case "override":
				default:
					break;
			}
		} else {
			// When the target is a different category, the question is always renamed on a clash
			// and its IDs are cleared, whatever the mode.
			if (anz > 0) qDto.setName(qDto.getName() + "_" + anz);
			QuestionDTO.clearIDs(qDto);
		}
		qDto.setIdCategory(saveInfo.getIdCategory());
		qDto = qlService.insertQuestion(qDto,saveInfo.getPos());
		// Returns the id of the inserted question, or 0 when the insert returns nothing.
		return qDto==null ? 0 : qDto.getId();
	}

	public int saveCategory_v1(DataSaveCategoryRequestDto saveInfo)
	{
		CategoryDTO c = cat.insertCategory(saveInfo.getIdCategory(), saveInfo.getPos(), saveInfo.getCategory());
		saveInfo.getCategory().getQuestions().forEach(q -> {
			// Each question goes into the newly inserted category with the same import mode. The
			// position in saveInfo is raised after each question, so the questions land at pos,
			// pos+1 and so on. The position still advances when a question is skipped with -1.
			DataSaveQuestionRequestDto save = new DataSaveQuestionRequestDto(c.getId(),saveInfo.getImportQuestion(),q,saveInfo.getPos());
			saveQuestion_v1(save);
			saveInfo.setPos(saveInfo.getPos()+1);
		});
		return c.getId();
	}

}
