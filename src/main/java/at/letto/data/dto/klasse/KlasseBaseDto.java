package at.letto.data.dto.klasse;

import at.letto.tools.enums.Semestrierung;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Klasse mit ihren einfachen Feldern und den ids von Schuljahr, Abteilung und Schultyp
 */
@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
public class KlasseBaseDto {
    /**
     * Relations are carried only as ids, not as objects.
     */
    private Integer id;
    private Integer idSchuljahr;
    private Integer idAbteilung;
    private Integer idSchultyp;
    private String alias;
    private Integer idKV;
    /**
     * This id is a Long, while the other ids are Integer.
     */
    private Long idKursLti;
    private Integer jahrgang;
    private String name;
    private Integer schulstufe;
    private Semestrierung semester;
}
