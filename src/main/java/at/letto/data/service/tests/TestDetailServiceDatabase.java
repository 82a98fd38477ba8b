/*
 * Spring service that moves student test answers between DTOs and database entities. Reads go
 * through mapToDto, which rebuilds the per-subquestion answers from subquestion rows or from the
 * stored input text. Writes go through loadTestAntwort and getAnswerTextSubQuest, and the test
 * detail also keeps a JSON copy of the answer. Feedback files are stored as documents through the
 * image service and reused by MD5. When details are listed per test, inline base64 images in
 * answers are replaced by stored image names.
 */
package at.letto.data.service.tests;

import at.letto.ServerConfiguration;
import at.letto.data.config.MicroServiceConfiguration;
import at.letto.data.dto.enums.FeedbackMode;
import at.letto.data.dto.tests.TestDetailDto;
import at.letto.data.dto.tests.TestEigenschaftsDto;
import at.letto.data.dto.tests.testAnswer.TestAnswerDetailDto;
import at.letto.data.dto.tests.testAnswer.TestAntwortDto;
import at.letto.data.dto.tests.testAnswer.TestAntwortSqDto;
import at.letto.data.entity.DokumenteEntity;
import at.letto.data.entity.TestAnswerSubQuestionEntity;
import at.letto.data.entity.TestAntwortEntity;
import at.letto.data.entity.TestDetailsEntity;
import at.letto.data.repository.QuestionEntityRepository;
import at.letto.data.repository.TestDetailsEntityRepository;
import at.letto.data.repository.TestVersuchEntityRepository;
import at.letto.data.repository.repositoryGroups.AllRepositories;
import at.letto.globalinterfaces.ImageService;
import at.letto.tools.Cmd;
import at.letto.tools.ENCRYPT;
import at.letto.tools.JSON;
import at.letto.tools.enums.Score;
import at.letto.tools.rest.MsgException;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TestDetailServiceDatabase {

    @Autowired
    TestDetailsEntityRepository         testDetailRepository;
    @Autowired
    TestVersuchEntityRepository         testVersuchRepository;
    @Autowired
    QuestionEntityRepository            questionRepository;
    /**
     * Used for the answer and document repositories, which have no field of their own here.
     */
    @Autowired
    AllRepositories allRepos;
    /**
     * Supplies the project image service used in findTestDetailsByTestId to store base64 images.
     */
    @Autowired
    MicroServiceConfiguration mc;

    // Trennzeichen zwischen den Antworttexten der einzelnen Subquestions
    public static final String splitCloze      = "<c>";
    // Trennzeichen zwischen den einzelnen Antworten einer Subquestion
    public static final String splitAnswer     = "<n>";


    /**
     * Builds test properties with answer mixing on and per-question feedback.
     */
    private TestEigenschaftsDto getTestBpSammlung(){
        // bei BP Sammlungen werden die Antworten gemischt
        TestEigenschaftsDto t = new TestEigenschaftsDto();
        t.setAntwortMischen(true);
        t.setFeedback(FeedbackMode.FeedbackQuestion);
        return t;
    }

    // Konvertiert eine gespeicherte Antwort-Entity in das DTO inklusive der Antworten der Subquestions
    private TestAntwortDto mapToDto(TestAntwortEntity ta) {
        TestAntwortDto a = new TestAntwortDto();

        a.setId(ta.getId());
        // A null point value on the entity becomes 0.
        a.setPoints(ta.getPoints()!=null ? ta.getPoints().doubleValue() : 0);
        // Any nonzero value counts as manually scored, not only 1.
        a.setManuellScored( ta.getManellScored() !=0 ); // 1 entspricht true
        a.setUserReScore(ta.getUserReScore());
        a.setBewertung(ta.getBewertung());
        a.setTimestamp(ta.getTimestamp());
        a.setIdDetail(ta.getTestDetail().getId());

        String answerText = ta.getEingabe();
        if( answerText == null ) answerText = "";
        // Only a leading "inp:" and then a leading "answered" are removed, so "inp:3<c>4" becomes
        // "3<c>4" and splits into ["3","4"].
        answerText = answerText.replaceAll("^inp:", "");
        answerText = answerText.replaceAll("^answered", "");
        String[] ansTexte = answerText.split(splitCloze);
        int i = 0;
        for(TestAnswerSubQuestionEntity sub:ta.getAntwortenSubquestions()){
            // The DTO is added to the list before the try, so if filling it throws, it stays in
            // the list only partly filled.
            TestAntwortSqDto sqAnswer = new TestAntwortSqDto(sub.getSubQuest(),a);
            a.getSqAntworten().add( sqAnswer );
            Score sc = sub.getScored();
            // Teacher-scored results are reclassified by ist against soll. With soll 2, ist 1.97
            // is above 1.96 and becomes MEHRFACHANTWORT_OK_LEHRER, ist 0.01 becomes FALSCH_Lehrer,
            // and ist 1 becomes the partly-correct teacher score. The lower bound 0.02 is
            // absolute, not relative to soll. Scores not listed in the switch keep their value.
            if( sub.getLehrerScored()){
                // Lehrerscored falsch oder teilweise falsch übersetzen
                switch( sc ){
                    case MEHRFACHANTWORT_OK:
                    case MEHRFACHANTWORT_TW_RICHTIG:
                    case EINHEITENFEHLER:
                    case FALSCH:
                    case OK:
                    case TEILWEISE_OK:
                        double soll = sub.getSoll();
                        double ist  = sub.getIst();
                        if( ist > soll*0.98 ) sc = Score.MEHRFACHANTWORT_OK_LEHRER;
                        else if( ist < 0.02 ) sc = Score.FALSCH_Lehrer;
                        else                  sc = Score.MEHRFACHANTWORT_TW_RICHTIG_LEHRER;
                }
            }
            try {
                sqAnswer.setScored( sc );
                sqAnswer.setScoreText( sub.getScoreText() );
                sqAnswer.setScoreInfo( sub.getScoreInfo() );
                sqAnswer.setInput( sub.getAnswer() );
                sqAnswer.setIst( sub.getIst()  );
                sqAnswer.setSoll( sub.getSoll()  );
                int pos = 0;
                String antwort = sub.getAnswer();
                // When the row has no stored answer, the cloze text at the same index is used, so
                // the i-th subquestion reads the i-th "<c>" segment.
                if( Cmd.isEmpty(antwort) && ansTexte.length>i ){
                    antwort = ansTexte[i];
                }
                // Everything from ":Rf" onward is dropped before splitting.
                if( (pos=antwort.indexOf( ":Rf" )) >=0 ){
                    antwort = antwort.substring( 0,pos );
                }
                // i advances once per subquestion whether or not its cloze segment was used, which
                // keeps segments aligned with subquestion order.
                i++;
                // The -1 limit keeps trailing empty entries, so "5<n>" yields the two details "5"
                // and "".
                sqAnswer.setAntworten(
                        Arrays.stream(antwort.split(splitAnswer,-1)).map(ax->new TestAnswerDetailDto(ax)).
                                collect(Collectors.toList()));
            } catch( Exception e ){
                // Any exception, for example from a null answer with no cloze segment left, ends
                // the loop, and later subquestions are not added.
                break;
            }
        }
        return a;
    }

    /**
     * Each entity the repository returns for the given ids is mapped through mapToDto.
     */
    public List<TestAntwortDto> loadLastTestAnswers(Set<Integer> ids) {
        return testDetailRepository.findLastTestAntworten(ids).stream().map(ta->mapToDto(ta)).collect(Collectors.toList());
    }

    public List<TestAntwortDto> loadTestAntwortenForDetail(int idDetail){
        return testDetailRepository.findTestAntworten(idDetail).stream().map(ta->mapToDto(ta)).collect(Collectors.toList());
    }

    public Optional<TestAntwortDto> loadLastTestAntwort(int idTestDetail) {
        return testDetailRepository.findLastTestAntwort(idTestDetail).map(ta->mapToDto(ta));
    }

    public TestAntwortDto loadLastTestAnswer(int idTestDetail){
        // Optional.get throws NoSuchElementException when the detail has no answer.
        return loadLastTestAntwort(idTestDetail).get();
    }

    /**
     * Speichere eine Antwort des Schülers in der Datenbank<br>
     * Wir speichern immer die Scoreinformation mit<br>
     *
     * @param a: Antwort des Schülers
     * @return ID der gespeicherten Antwort
     */
    public int saveStudentAnswerToDB(TestAntwortDto a ){
        // Detail id 0 is rejected before any lookup, and a detail that is not found is rejected
        // next.
        if( a.getIdDetail()==0) throw new MsgException("err_idTd_eq_0");
        TestDetailsEntity d = testDetailRepository.findTestDetailEntity(a.getIdDetail()).orElse(null);
        if( d==null ) throw new MsgException("err_td_no_found");
        // An answer id with no matching row, such as 0 for a new answer, leads to a new entity, so
        // the save inserts instead of updating.
        TestAntwortEntity   ta = testDetailRepository.findTestAntwort(a.getId()).orElse(new TestAntwortEntity());
        loadTestAntwort(a,ta,d);
        // The returned entity carries the generated id, which is copied into the DTO before
        // serialization so the JSON in the detail holds the real id.
        ta = allRepos.testAntwortEntityRepository.save(ta);
        a.setId(ta.getId());
        d.setTestAntwortJson(JSON.objToJson(a));
        d = testDetailRepository.save(d);
        return a.getId();
    }

    /**
     * Overwrites the entity fields from the DTO. The subquestion rows are cleared and rebuilt from
     * scratch, so the DTO's list fully replaces the stored one.
     */
    public static void loadTestAntwort( TestAntwortDto a, TestAntwortEntity ta, TestDetailsEntity d){
        ta.setBewertung( a.getBewertung() );
        ta.setTestDetail( d );
        ta.setPoints( a.getPoints() );
        ta.setManellScored(a.isManuellScored()?1:0);
        ta.setTimestamp( a.getTimestamp() );
        ta.setUserReScore( a.getUserReScore() );
        ta.getAntwortenSubquestions().clear();
        ta.getAntwortenSubquestions().addAll(
                a.getSqAntworten().stream().map( aSq->{
                    TestAnswerSubQuestionEntity tas = new TestAnswerSubQuestionEntity();
                    tas.setParent( ta );
                    tas.setAnswer( getAnswerTextSubQuest(aSq) );  // Antworttext setzen
                    // A null ist is stored as -1.0.
                    tas.setIst( aSq.getIst()!=null ? aSq.getIst().doubleValue() : -1.0 ); // Ist setzen
                    tas.setLehrerScored( aSq.isLehrerScored() );
                    tas.setOrigIst( aSq.getOrigIst() );
                    tas.setScoreAnzahl( aSq.getScoreAnzahl() );
                    tas.setScored( aSq.getScored() );
                    tas.setScoreInfo( aSq.getScoreInfo() );
                    tas.setScoreText( aSq.getScoreText() );
                    tas.setSoll( aSq.getSoll() );
                    tas.setSubQuest( aSq.getSq() );
                    return tas;
                }).collect(Collectors.toList())
        );
    }

    /**
     * Joins the inputs of all answer details with "<n>". If every input is empty or "0", it
     * returns "" instead, so inputs "0","" give "" and inputs "0","2" give "0<n>2".
     */
    public static String getAnswerTextSubQuest(TestAntwortSqDto sq){
        StringBuilder sb = new StringBuilder();
        boolean allEmpty = true;
        int i = 0;
        for( TestAnswerDetailDto a : sq.getAntworten() ){
            if( i++ > 0 ) sb.append( splitAnswer );
            if(!Cmd.isEmpty( a.getInput() )  && !a.getInput().equals("0")) allEmpty = false;
            sb.append(a.getInput());
        }
        return allEmpty ? "" : sb.toString();
    }

    //----------------------------TESTDETAIL ALLGEMEIN ---------------------------



    /**
     * Speichere die Dateipfade der hochgeladenen Dateien im TestDetail<br>
     *
     * @param td: TestDetail
     * @return Leer
     */
    public String saveTestDetailFilePath( TestDetailDto td ){
        // The file list is stored as one string built by TestDetailDto.getAsString.
        testDetailRepository.updateTestDetailFiles( td.getId(), TestDetailDto.getAsString(td.getFiles()) );
        return "";
    }

    /**
     * Speichere den Datensatz eines TestDetails
     *
     * @param id:  ID des Datensatz
     * @param dataset: Datensatz
     * @return Leer
     */
    public String saveTestDetailDataset( int id,String dataset ){
        testDetailRepository.updateTestDetailDataset(id, dataset);
        return "";
    }

    /**
     * Speichere die Antwort als JSON im TestDetail
     *
     * @param id:  idTestDetail
     * @param json: JSON Objekt mit der Antwort
     * @return Leer
     */
    public String saveTestDetailAnswer(int id, String json ){
        // The JSON is a bound parameter and is stored as it is.
        testDetailRepository.updateTestDetailAnswer(id, json);
        return "";
    }
	
    /**
     * Speichere eine interne Nachricht in der Datenbank
     *
     * @param id:  idTestDetail
     * @param feedback: Interne Nachricht
     * @return Leer
     */
    public String saveTestDetailFeedback( int id, String feedback ){
        // Only quotes are escaped here; saveTestDetailAnswer stores its JSON unchanged.
        feedback = feedback.replaceAll( "'","\\'" );
        testDetailRepository.updateTestDetailFeedback( id,feedback );
        return "";
    }

    /**
     * Lösche eine Antwort eines TestDetails und speichere die danach letzte Antwort im TestDetail
     *
     * @param idTestAntwort:  idTestAntwort
     * @param idDetail ID des testdetail Datensatzes
     * @return Leer
     */
    public String delTestAntwort(int idTestAntwort, int idDetail ){
        // Fewer than two answers aborts before anything is deleted, so a detail always keeps at
        // least one answer.
        long anz = testDetailRepository.countTestAntworten(idDetail);
        if( anz < 2 )
            throw new RuntimeException("Es muss mehr als eine Antwort vorhanden sein. Die letze Antwort kann nicht gelöscht werden");
        allRepos.testAntwortEntityRepository.deleteById( idTestAntwort );

        // After the delete, the newest remaining answer is written back as the detail's JSON
        // answer.
        loadLastTestAntwort(idDetail).ifPresent(a->{
            testDetailRepository.updateTestDetailAnswer(idDetail, JSON.objToJson( a ));
        });
        return "";
    }

    public String saveFeedbackFileToTestDetail(int idTestDetail, byte[] fileContent,String filename)  {
        // The document is created only when the detail exists. Otherwise nothing is stored and ""
        // is returned.
        return testDetailRepository.findTestDetailEntity(idTestDetail).map(td->{
            DokumenteEntity d = saveFileToDocument(fileContent,filename);
            td.setFeedbackDocument(d);
            testDetailRepository.save(td);
            // The returned URL is built from the document's MD5 and type, for example "<md5>.pdf".
            return ServerConfiguration.service.getImageService().getURL( d.getMd5()+"."+d.getTyp() ) ;
        }).orElse("");
    }

    public DokumenteEntity saveFileToDocument(byte[] fileContent, String filename ) {
        DokumenteEntity d = new DokumenteEntity();
        String msg = "";
        ImageService imgService = ServerConfiguration.service.getImageService();
        String ext = "";
        // Takes the text after the last dot, lowercased, so "Report.PDF" gives "pdf" and a name
        // without a dot gives "".
        Matcher m = Pattern.compile(".*\\.([^\\.]+)$").matcher(filename);
        if( m.find() ){
            ext = m.toMatchResult().group(1).toLowerCase();
        }
        d.setTyp( ext );
        d.setFilesize( (long)fileContent.length );
        d.setFilename( filename );
        // A non-empty result from checkFilesystem leads to storing the bytes in the document row,
        // with the MD5 computed from the content.
        if (!imgService.checkFilesystem().isEmpty()) {
            // File System fehlerhaft -> in DB speichern
            msg = "Bild konnte nicht am Filesystem abgelegt werden!";
            d.setContent( fileContent );
            d.setMd5( ENCRYPT.md5( fileContent ) );
        } else {
            // The image service returns a stored name. The ".ext" suffix is removed so the
            // document keeps only the MD5 part.
            String md5 = imgService.saveByteArrayImage(fileContent, ext);
            md5 = md5.replaceAll("\\."+ext,"");
            d.setMd5( md5 );
        }
        // A document that already exists with that MD5 is used; otherwise d is saved.
        DokumenteEntity vorhanden = allRepos.dokumenteEntityRepository.findByMd5(d.getMd5());
        return vorhanden != null ? vorhanden : allRepos.dokumenteEntityRepository.save(d);
    }

    public String removeFeedbackFileFromTestDetail(int idTestDetail){
        testDetailRepository.findTestDetailEntity(idTestDetail).ifPresent(td->{
            // Only the link from the detail is removed. The document row itself is kept.
            td.setFeedbackDocument(null);
            testDetailRepository.save(td);
        });
        return "";
    }

    public TestDetailDto loadTestDetailById(int id) {
        Optional<TestDetailDto> optTd = testDetailRepository.findTestDetail( id );
        if( optTd.isPresent() ){
            TestDetailDto td = optTd.get();
            // Besides loading, this marks the detail within its test attempt through
            // selDetailInTestVersuch. A missing detail returns null without that call.
            testVersuchRepository.selDetailInTestVersuch( td.getIdTestVersuch(), td.getId() );
            return td;
        } else return null;
    }

    /**
     * Group 1 is the image subtype up to ';' or '+', so "data:image/svg+xml;base64,<payload>"
     * gives "svg". Removing the whole match leaves only the payload.
     */
    private static Pattern patternBase64File = Pattern.compile("data:image\\/([^;+]*)(\\+[^;]*)?.*base64,");

    public List<TestDetailDto> findTestDetailsByTestId(int idTest){
        List<TestDetailDto> ret = allRepos.testDetailsEntityRepository.findTestDetailsByTestId( idTest );
        ret.forEach( td -> {
            // für jede Subquestion kontrollieren
            TestAntwortDto ta = td.getTestAntwort();
            if( ta != null ){
                ta.getSqAntworten().forEach(sqa -> {
                    if (sqa != null) {
                        String inp = sqa.getInput();
                        if (inp!=null && inp.startsWith( "data:image/" )){
                            Matcher m = patternBase64File.matcher(inp);
                            if (m.find()) {
                                String ext = m.group(1);
                                // The pattern is applied again as a regex replacement, which
                                // removes the data-URL prefix from the input.
                                String img = inp.replaceAll( patternBase64File.pattern(),"");
                                if( !Cmd.isEmpty(ext) && !Cmd.isEmpty( img ) ){
                                    String name = mc.getImageServiceProjekte().saveBase64Image( img,ext );
                                    sqa.setInput( name );
                                    // The stored name replaces both the subquestion input and the
                                    // first answer detail's input. This assumes the subquestion
                                    // has at least one answer detail.
                                    sqa.getAntworten().get( 0 ).setInput( name );
                                }
                            }
                        }
                    }
                } );
            }
            // The JSON is rebuilt for every listed detail, so it reflects any image replacements
            // made above.
            td.setTestAntwortJson( JSON.objToJson(ta) );
        } );
        return ret;
    }
}
