package at.letto.data.service.question;

import at.letto.data.dto.question.list.QuestionListDTO;
import at.letto.data.dto.question.search.Logik;
import at.letto.data.dto.question.search.QuestionSearchDto;
import at.letto.data.repository.QuestionEntityRepository;
import at.letto.data.repository.repositoryGroups.AllRepositories;
import at.letto.lehrplan.restclient.RestLehrplanService;
import at.letto.tools.Cmd;
import at.letto.tools.enums.IconType;
import at.letto.tools.rest.MsgException;

import jakarta.inject.Inject;
import jakarta.persistence.EntityManager;
import jakarta.persistence.TypedQuery;

import java.util.List;
import java.util.Vector;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class QuestionSearchService {

    @Inject
    EntityManager em;

    @Autowired
    private AllRepositories allRepositories;

    @Autowired
    private QuestionEntityRepository questionRepository;
    RestLehrplanService lehrplanService = new RestLehrplanService("https://localhost:9700");

    public List<QuestionListDTO> searchQuestion(QuestionSearchDto search) {
        String selectFrom ="";
        String verkn=getLogikSql(search.getLogik());
        // At least one criterion is required, else MsgException; a separate message key is used
        // when a user was given.
        if (search.getKompetenz().isEmpty()
                && search.getText().replaceAll("[, ]", "").isEmpty()
                && search.getTitle().replaceAll("[, ]", "").isEmpty()
                && search.getMarkierung().equals("Keine Einschränkung")
        ) {
            if (search.getUser()!=null && !search.getUser().isEmpty()) {
                throw new MsgException("searchNotDefinedUser");
            }
            else {
                throw new MsgException("searchNotDefined");
            }
        }

        // Wenn Themen angegeben wurden, dann müssen diese über das Lehrplan Modul bestimmt werden
        List<Integer> themenIDs = null;
        if (!Cmd.isEmpty(search.getKompetenz())) {
            // zuerst alle passenden Themen-ID zu den Kompetenzkonten
            // identifizieren oder Abbruch wenn keine gefunden wurden
            themenIDs = lehrplanService.loadThemenIDs(search.getKompetenz());
            // No matching topic means no result, so the method returns before any query runs.
            if (themenIDs.size()==0) return new Vector<>();
        }

        // distinct is needed because the joins over subquestions, texts and competences repeat a
        // question once per matching row.
        selectFrom = "select distinct new at.letto.data.dto.question.list.QuestionListDTO(q.id, q.name, q.licenceKey, q.hidden, q.questionType, q.idUser, c.id) from QuestionEntity q left join q.subQuestions sq left join q.moodleTexte t left join q.category c left join sq.kompetenzen kl ";

        String mark = search.getMarkierung();
            // "Ohne Markierung" needs a left join so that questions without a comment remain for
            // "qc is null". Any concrete marking uses an inner join, which drops questions without
            // a comment.
            if (mark.equals("Ohne Markierung"))
                selectFrom += "left join q.questionComment qc ";
            else if (!mark.isEmpty() && !search.getMarkierung().equals("Keine Einschränkung"))
                selectFrom += "join q.questionComment qc ";

        String sql ="";
        // Suchwörter, die als Parameter an die Abfrage gebunden werden
        List<String> textParams = new Vector<>();
        // Hier wird eine SQL WHERE Klausel zusammengebaut. Achtung: Das erste Element ist dabei immer
        // blank, sodaß eventuelle vorangestellte Verknüpfungen 'and' oder 'or' entfernt werden können.
        sql = addSql(sql, verkn, "q.name", search.getTitle(), search.getTextLogik(), textParams);
        sql = addSql(sql, verkn, "t.text", search.getText(), search.getTextLogik(), textParams);
        // The competence filter uses the chosen connector, while the type and marking filters
        // always use and.
        if (themenIDs!=null) sql += " " + verkn + " kl.idKompetenz in :kompIds ";
        // Title, text and competence are bracketed, so that with ODER the filters below apply to
        // all of them.
        if (!sql.isEmpty()) sql = " and (" + sql.trim().replaceFirst("^(and|or) ", "") + ") ";
        if (search.getSelTypen().size()>0) sql += " and q.questionType in :qTyp ";
        IconType icon=null;
        if (search.getMarkierung().equals("Ohne Markierung"))
            sql += " and qc is null ";
        else if (!mark.isEmpty() && !search.getMarkierung().equals("Keine Einschränkung")) {
            sql += " and qc.icon = :icon ";
            switch (search.getMarkierung()) {
                case "Fehlerhafte Fragen": icon = IconType.WARNING; break;
                case "Fragen in Entwicklung": icon = IconType.PROCESSING; break;
                case "Kontrollierte Fragen": icon = IconType.REVIEWED; break;
            }
        }
        // Every clause starts with its connector. Trimming and removing one leading "and" or "or"
        // gives a valid condition. Example: " and (q.name like :txt0 ) and q.questionType in :qTyp
        // " becomes "(q.name like :txt0 ) and q.questionType in :qTyp".
        sql=sql.trim();
        if (sql.startsWith("and")) sql=sql.replaceFirst("and","");
        if (sql.startsWith("or")) sql=sql.replaceFirst("or","");
        sql = selectFrom + " where " + sql;

        TypedQuery<QuestionListDTO> query = em.createQuery(sql, QuestionListDTO.class);
        // Parameters are numbered in the order addSql appended them.
        for (int i=0; i<textParams.size(); i++)
            query.setParameter("txt" + i, textParams.get(i));
        if (search.getSelTypen().size()>0)
            query.setParameter("qTyp", search.getSelTypen());
        if (icon!=null) query.setParameter("icon", icon);
        if (themenIDs!=null) query.setParameter("kompIds", themenIDs);
        return query.getResultList();

    }


    /**
     * Only ODER and UND give a connector; other values give an empty string.
     */
    private String getLogikSql(Logik logik) {
        String verkn="";
        switch (logik) {
            case ODER: verkn=" or "; break;
            case UND: verkn=" and "; break;
        }
        return verkn;
    }

    /**
     *  Hilfsfunktion für die Herstellung des Such SQL
     * @param sql       akutelle SQL WHERE Klausel, kann auch leer sein
     * @param verkn     Verknüpfung mit dem bisherigen SQL WHERE Klausel 'and' oder 'or'
     * @param feld      Feld aus Question für das Suchen wird
     * @param param     String mit den Suchwörtern, diese werden mit dem angegebenen Logikoperator verknüpft
     * @param verknuepfungIntern  Logische Verknüpfung gemäß Logik Konstanten der Wörter in der Suche
     * @param textParams Liste, an die die Suchmuster für die Parameter txt0, txt1, ... angehängt werden
     * @return          Erweiterter SQL WHERE Klausel mit dem Prefix von logik
     */
    private String addSql(String sql, String verkn, String feld, String param, Logik verknuepfungIntern, List<String> textParams) {
        // A search string without words (empty, or only commas and spaces) adds nothing, not even
        // the connector.
        if (param.replaceAll("[, ]", "").isEmpty()) return sql;
        sql += verkn;
        boolean firstText=true;
        sql += "(";
        // Commas and spaces separate words, and empty pieces from repeated separators are skipped.
        // Example: "ohm, strom" with UND on q.name gives "(q.name like :txt0 and q.name like :txt1
        // ) " with "%ohm%" and "%strom%".
        String[] t = param.replaceAll(","," ").split(" ");
        for (String x : t) {
            x=x.trim();
            if (!x.isEmpty()) {
                sql += (firstText) ? "" : getLogikSql(verknuepfungIntern);
                // The index comes from the list size before adding, so names stay unique across
                // the title and text calls.
                sql += feld + " like :txt" + textParams.size() + " ";
                textParams.add("%" + x + "%");
                firstText=false;
            }
        }
        sql += ") ";
        return sql;
    }

}
