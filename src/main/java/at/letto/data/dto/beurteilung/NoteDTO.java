package at.letto.data.dto.beurteilung;

import at.letto.tools.enums.Semestrierung;

import java.util.HashMap;
import java.util.Map;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Note eines Schülers in einer Lehrerklasse, mit den negativen Deskriptoren und Lehrinhalten
 */
@Getter @Setter
@NoArgsConstructor
public class NoteDTO {
    private int id;
    private int idLk;
    private int idUser;
    private String note;
    /**
     * Primitive, so a missing value means no warning.
     */
    private boolean mahnung;
    private Semestrierung semestrierung;
    /** Deskriptor-Id -> negativ (nur bei Note 5 gespeichert) */
    private Map<Integer, Boolean> negativeDeskriptoren = new HashMap<>();
    /** Lehrinhalt-Id -> negativ (nur bei Note 5 gespeichert) */
    private Map<Integer, Boolean> negativeLehrinhalte = new HashMap<>();

    /**
     * Takes boxed values so null query columns are accepted: null ids become 0 and a null mahnung
     * becomes false. The two maps are not set here and stay empty.
     */
    public NoteDTO(Integer id, Integer idLk, Integer idUser, String note, Boolean mahnung, Semestrierung semestrierung) {
        this.id = id == null ? 0 : id;
        this.idLk = idLk == null ? 0 : idLk;
        this.idUser = idUser == null ? 0 : idUser;
        this.note = note;
        this.mahnung = mahnung != null && mahnung;
        this.semestrierung = semestrierung;
    }
}
