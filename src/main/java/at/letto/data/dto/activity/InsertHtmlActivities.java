package at.letto.data.dto.activity;

import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Fragen, die als Html-Activities in eine Lernklasse oder einen Ordner eingefügt werden
 */
@Getter @Setter
@NoArgsConstructor
public class InsertHtmlActivities {
    /**
     * Serialized under the name idQestions as spelled here; one Html activity is inserted per
     * question id.
     */
    private List<Integer> idQestions;
    private int idLk;
    /** Ordner, 0 = direkt in die Lernklasse */
    private int idParent;
    /** Ersteller, 0 = keiner */
    private int idUser;
}
