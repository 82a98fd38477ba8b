/*
 * Loads and saves questions and their text history through Spring Data repositories, with a JPA
 * EntityManager for one query. saveQuestion takes the closed test questions that use a question
 * and, depending on the change permission and the save mode, saves an uncategorised copy, refuses
 * with a dialog message, moves the closed test questions to a clone, or overwrites the stored
 * question. saveQuestionToDatabase maps the DTO to an entity. It then either clears its ids so a
 * new row is inserted, or copies parts the DTO lacks from the stored row. After saving, it passes
 * the name and comment on to linked questions. Cloning goes through loadQuestion,
 * cloneQuestionEntity and setAsNewQuestion.
 */
package at.letto.data.service.question;

import at.letto.data.dto.PairIntInt;
import at.letto.data.dto.enums.SAVEMODE;
import at.letto.data.dto.question.MoodleFileDTO;
import at.letto.data.dto.question.QuestionDTO;
import at.letto.data.dto.question.QuestionTextHistoryDTO;
import at.letto.data.dto.question.list.ReturnSaveQuestionDto;
import at.letto.data.dto.question.list.SaveQuestionDto;
import at.letto.data.entity.CategoryEntity;
import at.letto.data.entity.LettoTextEntity;
import at.letto.data.entity.QuestionEntity;
import at.letto.data.entity.QuestioncommentEntity;
import at.letto.data.entity.QuestiontexthistoryEntity;
import at.letto.data.mapper.CycleAvoidingMappingContext;
import at.letto.data.repository.QuestionEntityRepository;
import at.letto.data.repository.QuestiontexthistoryEntityRepository;
import at.letto.data.repository.TestFrageEntityRepository;
import at.letto.data.repository.repositoryGroups.AllRepositories;
import at.letto.tools.enums.IconType;
import at.letto.tools.enums.QuestionType;
import at.letto.tools.rest.MsgException;

import jakarta.inject.Inject;
import jakarta.persistence.EntityManager;
import jakarta.transaction.Transactional;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.modelmapper.ModelMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service
public class QuestionService  {

    @Autowired
    private QuestiontexthistoryEntityRepository questionhistoryRepository;
    @Autowired
    private AllRepositories allRepositories;
    @Autowired
    private TestFrageEntityRepository testfrageRepository;
    @Autowired
    private QuestionEntityRepository questionRepository;
    @Inject
    private EntityManager em;

    /**
     * Instance-wide mapper, used only to copy history DTO fields onto the entity in saveHistory.
     */
    private ModelMapper modelMapper = new ModelMapper();

    public List<QuestionTextHistoryDTO> loadHistory(long idQuestion) {
        // The id is narrowed to int for the repository query.
        return questionhistoryRepository.findTextHistory((int) idQuestion);
    }

    public String saveHistory(QuestionTextHistoryDTO questionTextHistoryDTO) {
        int idQ = questionTextHistoryDTO.getIdQuestion();
        String txt = questionTextHistoryDTO.getText();
        // If the repository already holds this exact text for the question, nothing is written.
        // The empty string is returned either way, so callers cannot tell a skip from a save.
        if (questionhistoryRepository.containsText(idQ,txt) > 0 ) {
            return "";
        }
        // A positive id updates that row, or falls back to a new entity if no row has it. An id of
        // zero or less always creates a new row.
        QuestiontexthistoryEntity obj = questionTextHistoryDTO.getId()>0 ? questionhistoryRepository.findById(questionTextHistoryDTO.getId()).orElse(new QuestiontexthistoryEntity()) : new QuestiontexthistoryEntity();
        modelMapper.map(questionTextHistoryDTO, obj);
        questionhistoryRepository.save(obj);
        return "";
    }

    public ReturnSaveQuestionDto saveQuestion(SaveQuestionDto saveQuestionDto) {
        QuestionDTO q = saveQuestionDto.getQuestionDto();
        int idTest = saveQuestionDto.getIdTest();
        int idTestfrage = saveQuestionDto.getIdTestfrage();
        // With idTest > 0 the search is limited to that test; otherwise every closed test question
        // using the question is returned.
        List<PairIntInt> closedFragen = idTest > 0 ? testfrageRepository.searchClosedTestQuestions(q.getId(),idTest) : testfrageRepository.searchClosedTestQuestions(q.getId());
        // Each pair yields a testfrage id (val1) and its test id (val2). The two lists stay
        // index-aligned, and idsTests is returned so the caller knows which tests were affected.
        List<Integer> idsclosedTestFragen = closedFragen.stream().map(p -> p.getVal1()).collect(Collectors.toList());
        List<Integer> idsTests = closedFragen.stream().map(p -> p.getVal2()).collect(Collectors.toList());
        // Frage einer Testfrage mit Kategorie ohne Änderungserlaubnis:
        // als neue Frage ohne Kategorie speichern
        if (idTestfrage > 0 && q.getIdCategory() > 0 && !saveQuestionDto.isChangeAllowed()) {
            q.setIdCategory(0);
            q = saveQuestionToDatabase(q,true);
            // The current testfrage is added so it points to the new copy together with the closed
            // ones.
            idsclosedTestFragen.add(idTestfrage);
            testfrageRepository.changeQuestionInTestfrage(idsclosedTestFragen, q.getId());
            return new ReturnSaveQuestionDto(q, idsTests);
        }
        if (closedFragen.size()>0) {
            // DIALOG aborts with the message key "dialogSave" before anything is written, so the
            // caller can ask the user how to proceed.
            if (saveQuestionDto.getSavemode().equals(SAVEMODE.DIALOG)) {
                throw new MsgException("dialogSave");
            }
            if (saveQuestionDto.getSavemode().equals(SAVEMODE.SPLIT)) {
                // The clone is built from the stored row, not from the edited DTO, so the closed
                // test questions keep the old content while the original is overwritten below.
                // Modes other than DIALOG and SPLIT overwrite without touching any references.
                int idClone = cloneQuestion(q.getId());
                testfrageRepository.changeQuestionInTestfrage(idsclosedTestFragen, idClone);
            }
        }
        // The list position from the request becomes the question's order column.
        q.setOrderColumn(saveQuestionDto.getPos());
        return new ReturnSaveQuestionDto(saveQuestionToDatabase(q,false), idsTests);
    }


    public  QuestionDTO saveQuestionToDatabase(QuestionDTO questionDto, boolean asNewQuestion) {
        QuestionEntity q = QuestionMapper.service.map(questionDto, new CycleAvoidingMappingContext());
        if (questionDto.getIdCategory()>0) {
            // A bare CategoryEntity holding only the id serves as the reference. An idCategory of
            // 0 or less removes the category.
            CategoryEntity c = new CategoryEntity();
            c.setId(questionDto.getIdCategory());
            q.setCategory(c);
        } else {
            q.setCategory(null);
        }
        if (asNewQuestion) {
            setAsNewQuestion(q);
        } else {
            keepStoredParts(q);
        }
        // The comment's back-reference is set to this entity so the saved comment belongs to the
        // saved question.
        if (null != q.getQuestionComment()) {
            q.getQuestionComment().setQuestion(q);
        }
        q = this.questionRepository.save(q);

        // Runs after the save, so it uses the id and the name as stored.
        changeLinkedQuestion(q.getId(), q.getName(), q.getQuestionComment());

        // The DTO is rebuilt from the saved entity, so ids generated by the save reach the caller.
        return QuestionMapper.service.mapDto(q, new CycleAvoidingMappingContext());
    }

    /**
     * The DTO does not carry the error reports, the students' answers to the subquestions and
     * revNrServer: they are taken from the stored question, so the save keeps them.
     */
    private void keepStoredParts(QuestionEntity q) {
        // If no stored row has this id, nothing is copied. Subquestions are matched by id; a
        // subquestion without a stored match keeps what the mapping gave it.
        this.questionRepository.findById(q.getId()).ifPresent(stored -> {
            q.setErrorQuestions(stored.getErrorQuestions());
            q.setRevNrServer(stored.getRevNrServer());
            q.getSubQuestions().forEach(sq -> stored.getSubQuestions().stream()
                    .filter(s -> s.getId().equals(sq.getId())).findFirst()
                    .ifPresent(s -> sq.setAntwortenSubquestionsOld(s.getAntwortenSubquestionsOld())));
        });
    }

    /**
     * Änderungen an einzelner Frage an alle linked Fragen die es gibt übertragen
     * @param id    ID der Originalfrage
     * @param name  Name der Originalfrage
     * @param comment Kommentar der Originalfrage
     */
    @Async
    protected void changeLinkedQuestion(int id, String name, QuestioncommentEntity comment) {
        // Linked questions are those of type LinkedQuestion whose idUser equals the original
        // question's id. Each one gets the original's name, and its comment is then removed or
        // synchronised.
        this.em.createQuery("select q from QuestionEntity q where q.idUser=:id and q.questionType=:typ", QuestionEntity.class)
                .setParameter("id", id)
                .setParameter("typ", QuestionType.LinkedQuestion)
                .getResultList().forEach(q1 -> {
                    q1.setName(name);
                    // With no comment on the original, each linked question's comment is removed.
                    // Otherwise icon and message are copied, and a comment with its back-reference
                    // is created first where one is missing.
                    if (comment==null) {
                        q1.setQuestionComment(null);
                    } else {
                        if (q1.getQuestionComment()==null) {
                            QuestioncommentEntity qc = new QuestioncommentEntity();
                            qc.setQuestion(q1);
                            q1.setQuestionComment(qc);
                        }
                        q1.getQuestionComment().setIcon(comment.getIcon());
                        q1.getQuestionComment().setMessage(comment.getMessage());
                    }
                    this.questionRepository.save(q1);
                });
    }


    @Transactional
    public int cloneQuestion(int idQuestion) {
            // idCat -1 never matches a category, so the name is kept, and no processing comment is
            // added. The category is then cleared, so the saved clone is uncategorised. The new id
            // is returned.
            QuestionEntity q = cloneQuestionEntity(idQuestion, -1, false);
            q.setCategory(null);
            q = this.questionRepository.save(q);
            return q.getId();
    }

    public QuestionEntity cloneQuestionEntity(int idQuestion, int idCat, boolean markBearbeitung) {
        // The entity is not saved here; callers such as cloneQuestion do that. markBearbeitung
        // replaces any mapped comment with a new one showing the PROCESSING icon.
        QuestionDTO qu = this.loadQuestion(idQuestion);
        QuestionEntity q = QuestionMapper.service.map(qu, new CycleAvoidingMappingContext());
        if (markBearbeitung) {
            QuestioncommentEntity comm = new QuestioncommentEntity();
            comm.setIcon(IconType.PROCESSING);
            comm.setQuestion(q);
            q.setQuestionComment(comm);
        }
        // The name gets a suffix only when the copy goes into the question's own category. For
        // example, with idCat 5 and a question in category 5, "Ohm" becomes "Ohm Kopie".
        boolean changeName = idCat>0 && qu.getIdCategory() == idCat;
        if (changeName) {
            String name  = "";
            try { name = qu.getName() + " Kopie"; } catch (Exception e) { name = "Kopie"; }
            q.setName(name);
        }
        setAsNewQuestion(q);
        return q;
    }


    /**
     * Clears the ids of the question, its comment, subquestions, answers, kompetenzen, texts,
     * their files and dataset definitions, so that a save inserts new rows instead of updating the
     * source.
     */
    private void setAsNewQuestion(QuestionEntity q) {
        q.setId(null);
        if (null != q.getQuestionComment()) q.getQuestionComment().setId(null);
        q.getSubQuestions().forEach(sq -> {
            sq.setId(null);
            sq.getAnswers().forEach(a -> a.setId(null));
            sq.getKompetenzen().forEach(k -> k.setId(null));
        });
        // An explicit Iterator is used so null text entries can be removed while traversing, which
        // a forEach loop would not allow.
        Iterator<LettoTextEntity> i = q.getMoodleTexte().iterator();
        while (i.hasNext()) {
            LettoTextEntity t = i.next();
            if (t==null) { i.remove(); }
            else { t.setId(null); t.getFiles().forEach(f -> f.setId(null)); }
        }
        q.getDatasetDefinitions().forEach(ds -> ds.setId(null));
        // The back-reference is set again so the comment points to this entity and not to the
        // source question.
        if (null != q.getQuestionComment()) {
            q.getQuestionComment().setId(null);
            q.getQuestionComment().setQuestion(q);
        }
    }


    @Transactional
    public QuestionDTO loadQuestion(int id) {
        // Returns null when no question has this id.
        Optional<QuestionEntity> q = this.questionRepository.findById(id);
        if (q.isPresent()) {
            QuestionDTO qDto = QuestionMapper.service.mapDto(q.get(), new CycleAvoidingMappingContext());
            try {
                // Only the files of the first text are sorted, by order, or by id when either
                // order is null. For example, orders 3 and 1 compare as 2, so the file with order
                // 1 comes first. Any exception, such as a question without texts, is swallowed and
                // the DTO is returned unsorted.
                qDto.getMoodleTexte().get(0).getFiles().sort(new Comparator<MoodleFileDTO>() {
                    @Override
                    public int compare(MoodleFileDTO f1, MoodleFileDTO f2) {
                        if (f1.getOrder()!=null && f2.getOrder() != null)
                            return f1.getOrder()-f2.getOrder();
                        else
                            return (int)(f1.getId()-f2.getId());
                    }
                });
            } catch (Exception e) {}
            return qDto;
        } else {
            return null;
        }
    }

    public boolean existsQuestion(int id) {
        Long anz = this.questionRepository.checkIfPresent(id);
        // A null count from the query is treated as not present; only a count above zero is true.
        if (anz==null) return false;
        if (anz > 0) return true;
        return false;
    }

    /**
     * Ändert die Penalty für mehrere Fragen
     * @param ids IDs der Fragen
     * @param penalty neue Penalty
     */
    public String changePenalty(List<Integer> ids, double penalty) {
        try {
            // The penalty is passed as text, e.g. 0.5 becomes "0.5". The first failure stops the
            // loop, but earlier updates are kept. The error is printed and passed on.
            ids.forEach(id -> this.questionRepository.changePenalty(id, ""+penalty));
        } catch (Throwable e) {
            e.printStackTrace();
            throw e;
        }
        return "";
    }

    /**
     * Sucht die Frage mit der angegebenen ID in der Liste
     * @return gefundene Frage oder null
     */
    public static QuestionEntity search(List<QuestionEntity> list, int id) {
        // Linear scan that returns the first element with this id, or null if there is none.
        Iterator<QuestionEntity> i = list.iterator();
        while (i.hasNext()) {
            QuestionEntity el = i.next();
            if (el.getId()==id) return el;
        }
        return null;
    }

}
