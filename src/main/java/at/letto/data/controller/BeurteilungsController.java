package at.letto.data.controller;

import at.letto.data.config.MicroServiceConfiguration;
import at.letto.data.dto.PairIntString;
import at.letto.data.dto.beurteilung.BeurteilungDTO;
import at.letto.data.dto.beurteilung.ChangeGewichtDto;
import at.letto.data.dto.beurteilung.DefineStudentGroup;
import at.letto.data.dto.beurteilung.FremdLehrerDTO;
import at.letto.data.dto.beurteilung.KlassenBeurteilungDTO;
import at.letto.data.dto.beurteilung.KlassenInfoDTO;
import at.letto.data.dto.beurteilung.KompetenzBeurteilungsDTO;
import at.letto.data.dto.beurteilung.LehrerInfoDTO;
import at.letto.data.dto.beurteilung.LoadTestsSemesterDto;
import at.letto.data.dto.beurteilung.NoteDTO;
import at.letto.data.dto.beurteilung.StudentDto;
import at.letto.data.dto.beurteilung.StudentGroupDto;
import at.letto.data.dto.beurteilung.TestDTO;
import at.letto.data.dto.beurteilung.TestPunkteDTO;
import at.letto.data.dto.beurteilung.TestversuchDTO;
import at.letto.data.service.beurteilung.BeurteilungDataService;
import at.letto.tools.rest.DtoAndMsg;
import at.letto.tools.rest.ResponseTools;
import at.letto.tools.rest.ResponseToolsObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 *Controller um Beurteilungen, Klassenbeurteilungen, Testversuche und Tests in der Datenbank zu verwalten
 */
@RestController
@RequestMapping
public class BeurteilungsController {

	/**
	 * Every endpoint in this class delegates to this service.
	 */
	@Autowired
	private BeurteilungDataService beurteilungService;

	@Autowired MicroServiceConfiguration microServiceConfiguration;

	/**
	 * One instance shared by every endpoint except the two Gewicht changes and the count endpoint.
	 * Its two labels name this service and controller in the responses it builds.
	 */
	private ResponseToolsObject r = new ResponseToolsObject("Dataservice" , "Beurteilungscontroller");

	// ***********************************************************************
	//***********************  data/auth/user/beurt **************************
	// ***********************************************************************
	//** Beurteilungen

	/**
	 * Speichert eine Beurteilung in der Datenbank.
	 * @param b Beurteilungsobjekt
	 * @return ResponseEntity mit DTO
	 */
	@PostMapping("/data/auth/user/beurt/save")
	public ResponseEntity<DtoAndMsg<BeurteilungDTO>> save(@RequestBody BeurteilungDTO b) {
		// Overloaded with the save for Klassenbeurteilungen. The two are told apart by path and
		// body type, not by name.
		return r.getResponse(BeurteilungDataService::saveBeurteilung, beurteilungService, b);
	}

	/**
	 * Speichert eine Klassenbeurteilung in der Datenbank.
	 * @param kb
	 * @return ResponseEntity
	 */
	@PostMapping("/data/auth/user/beurt/save_kb")
	public ResponseEntity<DtoAndMsg<KlassenBeurteilungDTO>> save(@RequestBody KlassenBeurteilungDTO kb) {
		// Same name as the save above; the path save_kb and the KlassenBeurteilungDTO body select
		// this overload.
		return r.getResponse(BeurteilungDataService::saveKlassenBeurteilung, beurteilungService, kb);
	}

	/**
	 * Speichert eine Note in der Datenbank.
	 * @param n Noten-DTO
	 * @return ResponseEntity
	 */
	@PostMapping("/data/auth/user/beurt/save_note")
	public ResponseEntity<DtoAndMsg<NoteDTO>> saveNote(@RequestBody NoteDTO n) {
		return r.getResponse(BeurteilungDataService::saveNote, beurteilungService, n);
	}

	/**
	 * Fragt eine Beurteilung ab.
	 * @param id ID der Beurteilung
	 * @return ResponseEntity
	 */
	@PostMapping("/data/auth/user/beurt/load")
	public ResponseEntity<DtoAndMsg<BeurteilungDTO>> loadBeurteilung(@RequestBody int id) {
		// The body is a bare JSON number, not an object, for example 42.
		return r.getResponse(BeurteilungDataService::loadBeurteilung, beurteilungService, id);
	}

	/**
	 * Fragt eine Klassenbeurteilung ab.
	 * @param id ID der Klassenbeurteilung
	 * @return ResponseEntity mit DTO
	 */
	@PostMapping("/data/auth/user/beurt/load_kb")
	public ResponseEntity<DtoAndMsg<KlassenBeurteilungDTO>> loadKlassenbeurteilung(@RequestBody int id) {
		return r.getResponse(BeurteilungDataService::loadKlassenbeurteilung, beurteilungService, id);
	}

	/**
	 * Fragt eine LehrerKlassen-Config in der Datenbank ab.
	 * @param id ID der LehrerKlassen-Beziehung
	 * @return ResponseEntity
	 */
	@PostMapping("/data/auth/user/beurt/load_lk_conf")
	public ResponseEntity<DtoAndMsg<String>> loadLehrerKlasseConfig(@RequestBody Integer id) {
		// Takes a boxed Integer, unlike the int bodies elsewhere in this class.
		return r.getResponse(BeurteilungDataService::loadLehrerKlasseConfig, beurteilungService, id);
	}

	/**
	 * Fragt die Lehrer-ID bei einer LehrerKlassen-ID ab.
	 * @param id ID der LehrerKlassen-Beziehung
	 * @return ResponseEntity
	 */
	@PostMapping("/data/auth/user/beurt/load_lk_idLehrer")
	public ResponseEntity<DtoAndMsg<Integer>> loadLehrerID(@RequestBody Integer id) {
		return r.getResponse(BeurteilungDataService::loadLehrerID, beurteilungService, id);
	}

	/**
	 * Befragt alle Tests einer IdsActivity-Gruppe
	 * @param idAct ID der Aktivitäten-Gruppe
	 * @return ResponseEntity mit Liste von TestDTOs
	 */
	@PostMapping("/data/auth/user/beurt/load_tests_byAct")
	public ResponseEntity<DtoAndMsg<List<TestDTO>>> loadTestsByAct(@RequestBody Set<Integer> idAct) {
		// The JSON array body is read into a Set, so duplicate ids collapse before the service
		// sees them: [3, 3, 5] becomes {3, 5}. The same holds for every Set<Integer> body in this
		// controller.
		return r.getResponse(BeurteilungDataService::loadTestsByAct, beurteilungService, idAct);
	}

	/**
	 * Takes the same set of activity ids as load_tests_byAct but returns TestPunkteDTOs instead of
	 * TestDTOs.
	 */
	@PostMapping("/data/auth/user/beurt/load_testpoints_group")
	public ResponseEntity<DtoAndMsg<List<TestPunkteDTO>>> loadTestPoints(@RequestBody Set<Integer> idAct) {
		return r.getResponse(BeurteilungDataService::loadTestPoints, beurteilungService, idAct);
	}

	/**
	 * Befragt alle Testversuche zu einer Liste von Tests
	 * @param idTests Testids
	 * @return ResponseEntity mit Liste von TestversuchDTOs
	 */
	@PostMapping("/data/auth/user/beurt/load_versuche_by_testids")
	public ResponseEntity<DtoAndMsg<List<TestversuchDTO>>> loadTestVersuche(@RequestBody Set<Integer> idTests) {
		return r.getResponse(BeurteilungDataService::loadTestVersuche, beurteilungService, idTests);
	}

	/**
	 * Fragt alle Schüler-Infos zu einer LehrerKlassen-Beziehung ab.
	 * @param idLk ID der LehrerKlassen-Beziehung
	 * @return ResponseEntity mit Liste von StudentDtos
	 */
	@PostMapping("/data/auth/user/beurt/load_students")
	public ResponseEntity<DtoAndMsg<List<StudentDto>>> loadStudents(@RequestBody int idLk) {
		return r.getResponse(BeurteilungDataService::loadStudents, beurteilungService, idLk);
	}

	/**
	 * Keyed by idLk like load_students, but returns StudentGroupDtos.
	 */
	@PostMapping("/data/auth/user/beurt/load_student_groups")
	public ResponseEntity<DtoAndMsg<List<StudentGroupDto>>> loadStudentGroups(@RequestBody int idLk) {
		return r.getResponse(BeurteilungDataService::loadStudentGroups, beurteilungService, idLk);
	}


	/**
	 * Fragt alle Aktivitäten für eine LehrerKlassen ab.
	 * @param idLk ID der LehrerKlassen-Beziehung
	 * @return ResponseEntity mit Liste von Strings der Aktivitäten
	 */
	@PostMapping("/data/auth/user/beurt/load_activity_path")
	public ResponseEntity<DtoAndMsg<List<String>>> loadActivitiesInKlasse(@RequestBody int idLk) {
		return r.getResponse(BeurteilungDataService::loadActivitiesInKlasse, beurteilungService, idLk);
	}

	/**
	 * Holt die Beurteilungen eines LehrerKlassen-Paares aus der Datenbank.
	 * Dies sind Beurteilungen mit LehrerKlasse-ID == IdLk, welche aber noch keiner Klassenbeurteilung zugewiesen wurden.
	 * @param idLk ID der LehrerKlassen-Beziehung
	 * @return ResponseEntity
	 */
	@PostMapping("/data/auth/user/beurt/load_by_lk")
	public ResponseEntity<DtoAndMsg<List<BeurteilungDTO>>> loadByLK(@RequestBody int idLk) {
		return r.getResponse(BeurteilungDataService::loadByLK, beurteilungService, idLk);
	}

	/**
	 * Same idLk body as load_by_lk, but served by a different service query, loadGlobalByLK.
	 */
	@PostMapping("/data/auth/user/beurt/load_global_by_lk")
	public ResponseEntity<DtoAndMsg<List<BeurteilungDTO>>> loadGlobalByLK(@RequestBody int idLk) {
		return r.getResponse(BeurteilungDataService::loadGlobalByLK, beurteilungService, idLk);
	}

	/**
	 * The body is a set of ids, so duplicates collapse as described for load_tests_byAct.
	 */
	@PostMapping("/data/auth/user/beurt/load_sub_beurt")
	public ResponseEntity<DtoAndMsg<List<BeurteilungDTO>>> loadSubBeurteilungen(@RequestBody Set<Integer> ids) {
		return r.getResponse(BeurteilungDataService::loadSubBeurteilungen, beurteilungService, ids);
	}

	/**
	 * Befragt alle Fremdlehrer von einer Liste von Klassenbeurteilungen
	 * @param ids Liste von Klassenbeurteilungs-IDs
	 * @return ResponseEntity
	 */
	@PostMapping("/data/auth/user/beurt/load_fremdlehrer")
	public ResponseEntity<DtoAndMsg<List<FremdLehrerDTO>>> loadFremdLehrer(@RequestBody Set<Integer> ids) {
		return r.getResponse(BeurteilungDataService::loadFremdLehrer, beurteilungService, ids);
	}

	/**
	 * Befragt alle KompetenzBeurteilungen für endgültige Klassenbeurteilungen
	 * @param ids Liste von Klassenbeurteilungs-IDs
	 * @return ResponseEntity mit Liste von KompetenzBeurteilungsDTOs
	 */
	@PostMapping("/data/auth/user/beurt/load_kompetenzen")
	public ResponseEntity<DtoAndMsg<List<KompetenzBeurteilungsDTO>>> loadKompetenzen(@RequestBody Set<Integer> ids) {
		return r.getResponse(BeurteilungDataService::loadKompetenzen, beurteilungService, ids);
	}

	//** Klassenbeurteilungen

	/**
	 * Fragt Klassenbeurteilungen mit IDs LehrerKlasse = idLk ab.
	 * @param idLk ID der LehrerKlassen-Beziehung
	 * @return ResponseEntity mit Liste von Klassenbeurteilungen
	 */
	@PostMapping("/data/auth/user/beurt/load_kb_by_lk")
	public ResponseEntity<DtoAndMsg<List<KlassenBeurteilungDTO>>> loadKlassenBeurteilungen(@RequestBody int idLk) {
		return r.getResponse(BeurteilungDataService::loadKlassenBeurteilungen, beurteilungService, idLk);
	}

	/**
	 * Fragt eine Parent-Klassenbeurteilung ab.
	 * @param id
	 * @return ResponseEntity mit Klassenbeurteilungs-DTO
	 */
	@PostMapping("/data/auth/user/beurt/load_parent_kb")
	public ResponseEntity<DtoAndMsg<KlassenBeurteilungDTO>> loadParentKlassenbeurteilung(@RequestBody int id) {
		return r.getResponse(BeurteilungDataService::loadParentKlassenbeurteilung, beurteilungService, id);
	}

	/**
	 * Befragt alle KlassenBeurteilungen welche parentIds entsprechen
	 * @param idsParent Liste von Eltern-IDs
	 * @return ResponseEntity mit Liste von Klassenbeurteilungs-DTOs
	 */
	@PostMapping("/data/auth/user/beurt/load_kb_sub_beurt")
	public ResponseEntity<DtoAndMsg<List<KlassenBeurteilungDTO>>> loadSubKlassenBeurteilungDto(@RequestBody Set<Integer> idsParent) {
		return r.getResponse(BeurteilungDataService::loadSubKlassenBeurteilung, beurteilungService, idsParent);
	}

	/**
	 * Befragt alle Klassenbeurteilungen einer spezifizierten Klasse ID welche kein parent haben.
	 * @param idLk
	 * @return ResponseEntity
	 */
	@PostMapping("/data/auth/user/beurt/load_kb_global_by_lk")
	public ResponseEntity<DtoAndMsg<List<KlassenBeurteilungDTO>>> loadGlobalKlassenBeurteilungDto(@RequestBody int idLk) {
		return r.getResponse(BeurteilungDataService::loadGlobalKlassenBeurteilung, beurteilungService, idLk);
	}

	/**
	 * Returns the Noten for one LehrerKlassen-Beziehung.
	 */
	@PostMapping("/data/auth/user/beurt/load_noten")
	public ResponseEntity<DtoAndMsg<List<NoteDTO>>> loadNoten(@RequestBody int idLk) {
		return r.getResponse(BeurteilungDataService::loadNoten, beurteilungService, idLk);
	}

	@PostMapping("/data/auth/user/beurt/set_user_group")
	public ResponseEntity<DtoAndMsg<String>> setUserGruppe(@RequestBody DefineStudentGroup g) {
		// The DefineStudentGroup body is unpacked into student, idLk and group, passed in that
		// order to match the service method by position.
		return r.getResponse(BeurteilungDataService::setUserGruppe,
				beurteilungService, g.getStudentDto(), g.getIdLk(), g.getGruppe());
	}

	@PostMapping("/data/auth/user/beurt/change_gewicht_lk")
	public ResponseEntity<DtoAndMsg<String>> changeLehrerKlasseGewicht(@RequestBody ChangeGewichtDto g) {
		// Uses the static ResponseTools.getErrResponse instead of the shared r, so this response
		// is not built through the object carrying the service and controller labels. Id and
		// Gewicht are taken from the DTO and passed in that order.
		return ResponseTools.getErrResponse(BeurteilungDataService::changeLehrerKlasseGewicht,
				beurteilungService, g.getId(), g.getGewicht());
	}


	@PostMapping("/data/auth/user/beurt/change_gewicht_kb")
	public ResponseEntity<DtoAndMsg<String>> changeKlassenbeurteilungsGewicht(@RequestBody ChangeGewichtDto g) {
		// Same pattern as the LehrerKlassen variant above, but the id is a Klassenbeurteilung id.
		return ResponseTools.getErrResponse(BeurteilungDataService::changeKlassenbeurteilungsGewicht,
				beurteilungService, g.getId(), g.getGewicht());
	}


	/**
	 * Fragt alle notwendigen Infos zum Erstellen einer neuen Klassenbeurteilung ab.
	 * schuljahr, gewicht, sperre, start, idFach, FachLang, js, js_url, sj, NoteAbgeschlossen
	 * @param idLk ID der LehrerKlassen Beziehung
	 * @return ResponseEntity mit KlassenInfoDTO
	 */
	@PostMapping("/data/auth/user/beurt/load_klassen_info")
	public ResponseEntity<DtoAndMsg<KlassenInfoDTO>> loadKlassenInfo(@RequestBody int idLk) {
		return r.getResponse(BeurteilungDataService::loadKlassenInfo, beurteilungService, idLk);
	}

	/**
	 * Erhalte alle LehrerInfoDTOs mit der Klasse IdLk
	 * @param idLk
	 * @return ResponseEntity
	 */
	@PostMapping("/data/auth/user/beurt/load_lehrer_in_klasse")
	public ResponseEntity<DtoAndMsg<List<LehrerInfoDTO>>> loadLehrerInKlasse(@RequestBody int idLk) {
		return r.getResponse(BeurteilungDataService::loadLehrerInKlasse, beurteilungService, idLk);
	}

	/**
	 * Liste aller Beurteilungen im Schuljahr idSchuljahr
	 * @param idSchuljahr
	 * @return ResponseEntity
	 */
	@PostMapping("/data/auth/user/beurt/load_beurt_sj")
	public ResponseEntity<DtoAndMsg<List<Integer>>> loadBeurteilungenSchuljahr(@RequestBody int idSchuljahr) {
		return r.getResponse(BeurteilungDataService::loadBeurteilungenSchuljahr, beurteilungService, idSchuljahr);
	}

	/**
	 * Liste aller Beurteilungen von einer Klasse.
	 * Dies sind alle Beurteilungen aller Lehrerklassen-Paare der Klasse IDKlasse, welche noch keiner Klassenbeurteilung zugewiesen wurden.
	 * @param idKlasse
	 * @return ResponseEntity mit Liste von BeurteilungDTOs
	 */
	@PostMapping("/data/auth/user/beurt/load_by_klasse")
	public ResponseEntity<DtoAndMsg<List<BeurteilungDTO>>> loadByKlasse(@RequestBody int idKlasse) {
		return r.getResponse(BeurteilungDataService::loadByKlasse, beurteilungService, idKlasse);
	}

	/**
	 * Returns int and string pairs for the tests of one LehrerKlassen-Beziehung.
	 */
	@PostMapping("/data/auth/user/beurt/load_test_full_path")
	public ResponseEntity<DtoAndMsg<List<PairIntString>>> loadTestsWithFullPath(@RequestBody int idLk) {
		return r.getResponse(BeurteilungDataService::loadTestsWithFullPath, beurteilungService, idLk);
	}

	/**
	 * Same body and result type as load_test_full_path, served by the service method
	 * loadTestsGlobalWithFullPath.
	 */
	@PostMapping("/data/auth/user/beurt/load_test_global_path")
	public ResponseEntity<DtoAndMsg<List<PairIntString>>> loadTestsGlobalWithFullPath(@RequestBody int idLk) {
		return r.getResponse(BeurteilungDataService::loadTestsGlobalWithFullPath, beurteilungService, idLk);
	}

	/**
	 * Winter semester variant: both idLk and the semester value from the DTO are passed on, in
	 * that order.
	 */
	@PostMapping("/data/auth/user/beurt/load_test_full_path_ws")
	public ResponseEntity<DtoAndMsg<List<PairIntString>>> loadTestsFullPathWinterSemester(@RequestBody LoadTestsSemesterDto x) {
		return r.getResponse(BeurteilungDataService::loadTestsFullPathWinterSemester, beurteilungService, x.getIdLk(), x.getSemester());
	}

	/**
	 * Global counterpart of the winter semester variant, with the same argument order.
	 */
	@PostMapping("/data/auth/user/beurt/load_test_global_path_ws")
	public ResponseEntity<DtoAndMsg<List<PairIntString>>> loadTestsGlobalFullPathWinterSemester(@RequestBody LoadTestsSemesterDto x) {
		return r.getResponse(BeurteilungDataService::loadTestsGlobalFullPathWinterSemester, beurteilungService, x.getIdLk(), x.getSemester());
	}

	/**
	 * Summer semester variant; idLk and semester are passed in the same order as the winter ones.
	 */
	@PostMapping("/data/auth/user/beurt/load_test_full_path_ss")
	public ResponseEntity<DtoAndMsg<List<PairIntString>>> loadTestsFullPathSommerSemester(@RequestBody LoadTestsSemesterDto x) {
		return r.getResponse(BeurteilungDataService::loadTestsFullPathSommerSemester, beurteilungService, x.getIdLk(), x.getSemester());
	}

	/**
	 * Global counterpart of the summer semester variant.
	 */
	@PostMapping("/data/auth/user/beurt/load_test_global_path_ss")
	public ResponseEntity<DtoAndMsg<List<PairIntString>>> loadTestsGlobalFullPathSommerSemester(@RequestBody LoadTestsSemesterDto x) {
		return r.getResponse(BeurteilungDataService::loadTestsGlobalFullPathSommerSemester, beurteilungService, x.getIdLk(), x.getSemester());
	}


	/**
	 * Findet eine Beurteilung in einer gegebenen Klassenbeurteilung für einen spezifischen User.
	 * @param vals Map mit Werten "idKb" und "idUser"
	 * @return ResponseEntity
	 */
	@PostMapping("/data/auth/user/beurt/load_beurt_kb_user")
	public ResponseEntity<DtoAndMsg<BeurteilungDTO>> loadBeurteilungFromKlassenbeurteilungAndUser(@RequestBody HashMap<String, String> vals) {
		// Both values arrive as strings in a JSON object and are parsed here, before r.getResponse
		// is reached. A missing key gives null and a value like "12a" cannot be parsed. Either
		// case throws NumberFormatException from this method instead of producing a response built
		// by r.
		int idKb = Integer.parseInt(vals.get("idKb"));
		int idUser = Integer.parseInt(vals.get("idUser"));
		// The method reference binds arguments by position, so idKb must stay first and idUser
		// second.
		return r.getResponse(BeurteilungDataService::loadBeurteilungFromKlassenbeurteilungAndUser,
				beurteilungService, idKb, idUser);
	}

	/**
	 * Note holen.
	 * @param idNote
	 * @return ResponseEntity mit einem NoteDTO
	 */
	@PostMapping("/data/auth/user/beurt/load_note")
	public ResponseEntity<DtoAndMsg<NoteDTO>> loadNote(@RequestBody int idNote) {
		return r.getResponse(BeurteilungDataService::loadNote, beurteilungService, idNote);
	}

	/**
	 * Gibt die Test-IDs gruppiert nach Testgruppe aus.
	 * @param idAct Liste von IdActivity
	 * @return ResponseEntity mit Paaren: Testgruppe, Liste von zugehörigen Test-IDs
	 */
	@PostMapping("/data/auth/user/beurt/load_test_groups")
	public ResponseEntity<DtoAndMsg<Map<Integer, List<Integer>>>> loadTestGroups(@RequestBody Set<Integer> idAct) {
		return r.getResponse(BeurteilungDataService::loadTestGroups, beurteilungService, idAct);
	}

	@PostMapping("/data/auth/user/beurt/change_config_lk")
	public ResponseEntity<DtoAndMsg<String>> changeConfig(@RequestBody HashMap<String, String> vals) {
		// Same parsing rule as above: "idLk" must be present and numeric, or NumberFormatException
		// is thrown here. The "config" entry is not checked and is null when the key is absent.
		int idLk = Integer.parseInt(vals.get("idLk"));
		String config = vals.get("config");
		// The arguments go in as config, then idLk, the reverse of the order they are read. The
		// method reference binds by position, so this order has to match the service method's
		// parameters.
		return r.getResponse(BeurteilungDataService::changeConfig, beurteilungService, config, idLk);
	}

	/**
	 * Keyed by one idLk and returns LehrerInfoDTOs, unlike load_fremdlehrer, which takes
	 * Klassenbeurteilung ids and returns FremdLehrerDTOs.
	 */
	@PostMapping("/data/auth/user/beurt/load_fremdlehrer_kl")
	public ResponseEntity<DtoAndMsg<List<LehrerInfoDTO>>> loadFremdLehrerInKlasse(@RequestBody int idLk) {
		return r.getResponse(BeurteilungDataService::loadFremdLehrerInKlasse, beurteilungService, idLk);
	}

	/**
	 * Maps a Beurteilung id to the id of its LehrerKlassen-Beziehung.
	 */
	@PostMapping("/data/auth/user/beurt/load_idlk_from_beurt")
	public ResponseEntity<DtoAndMsg<Integer>> loadIdLkBeurteilung(@RequestBody int id) {
		return r.getResponse(BeurteilungDataService::loadIdLkBeurteilung, beurteilungService, id);
	}


	// ******************************************************************************************
	// *************** LÖSCHEN ******************************************************************
	// ******************************************************************************************

	/**
	 * Löscht eine Beurteilung in der Datenbank, welche idBeurteilung entspricht.
	 * @param id idBeurteilung
	 * @return ResponseEntity
	 */
	@PostMapping("/data/auth/user/beurt/del")
	public ResponseEntity<DtoAndMsg<String>> delBeurteilung(@RequestBody int id) {
		return r.getResponse(BeurteilungDataService::delBeurteilung, beurteilungService, id);
	}

	/**
	 * Löscht eine Klassenbeurteilung in der Datenbank, welche idBeurteilung entspricht.
	 * @param id idKlassenBeurteilung
	 * @return ResponseEntity
	 */
	@PostMapping("/data/auth/user/beurt/del_kb")
	public ResponseEntity<DtoAndMsg<String>> delKlassenBeurteilung(@RequestBody int id) {
		return r.getResponse(BeurteilungDataService::delKlassenBeurteilung, beurteilungService, id);
	}

	/**
	 * Löscht alle Beurteilungen in der Datenbank, welche einem Testversuch zugeordnet sind.
	 * @param id idTestVersuch
	 * @return ResponseEntity
	 */
	@PostMapping("/data/auth/user/beurt/del_test_vers")
	public ResponseEntity<DtoAndMsg<String>> delBeurteilungenTestversuch(@RequestBody int id) {
		return r.getResponse(BeurteilungDataService::delBeurteilungenTestversuch, beurteilungService, id);
	}

	/**
	 * Löscht einen Test Versuch sowie die Note falls es keine weiteren Versuche für diesen Test gibt.
	 * @param b
	 * @return ResponseEntity
	 */
	@PostMapping("/data/auth/user/beurt/del_test")
	public ResponseEntity<DtoAndMsg<BeurteilungDTO>> delOnlineTest(@RequestBody BeurteilungDTO b) {
		// delOnlineTest is overloaded both here and in the service. The method reference resolves
		// to the service overload taking BeurteilungDTO because b has that type.
		return r.getResponse(BeurteilungDataService::delOnlineTest, beurteilungService, b);
	}

	/**
	 * Löscht einen Test Versuch sowie die Note falls es keine weiteren Versuche für diesen Test gibt.
	 * @param b
	 * @return ResponseEntity
	 */
	@PostMapping("/data/auth/user/beurt/del_test_kb")
	public ResponseEntity<DtoAndMsg<KlassenBeurteilungDTO>> delOnlineTest(@RequestBody KlassenBeurteilungDTO b) {
		// Resolves to the service overload taking KlassenBeurteilungDTO, which also fixes the
		// response type.
		return r.getResponse(BeurteilungDataService::delOnlineTest, beurteilungService, b);
	}

	/**
	 * Holt alle Lehrer-Klasse-Beziehungen idLk welche Beurteilungen oder Klassenbeurteilungen haben
	 * @param vals Map mit Werten "idStudent" und "idSj"
	 * @return ResponseEntity mit Liste von idLks
	 */
	@PostMapping("/data/auth/user/beurt/load_idlks_with_beurt")
	public ResponseEntity<DtoAndMsg<List<Integer>>> loadLkIdsWithBeurteilungen(@RequestBody Map<String, String> vals) {
		// Parsed before the call; a missing or non-numeric "idStudent" or "idSj" throws
		// NumberFormatException here.
		int idStudent = Integer.parseInt(vals.get("idStudent"));
		int idSj = Integer.parseInt(vals.get("idSj"));
		// idSj is passed before idStudent, the opposite of the reading order above. Both are int,
		// so a swap would compile and silently pass a student id where a school year id is
		// expected.
		return r.getResponse(BeurteilungDataService::loadLkIdsWithBeurteilungen, beurteilungService, idSj, idStudent);
	}


	// ******************************************************************************************
	//                      Base - endpoints
	// ******************************************************************************************

	/**
	 * Liefert die Anzahl aller Beurteilungen und Klassenbeurteilungen
	 * @return ResponseEntity
	 */
	@PostMapping("/data/auth/user/base/load_anz_beurteilungen")
	public ResponseEntity<DtoAndMsg<Map<Integer,Integer>>> loadAnzahlBeurteilungen() {
		// Takes no request body and uses the static ResponseTools.getResponse with only the
		// service, not the shared r.
		return ResponseTools.getResponse(BeurteilungDataService::loadAnzahlBeurteilungen, beurteilungService);
	}
}
