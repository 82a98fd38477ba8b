package at.letto.data.dto.schuelerKlasse;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Zuordnung eines Schülers zu einer Klasse mit Katalognummer und Mahnungen
 */
@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
public class SchuelerKlasseBaseDto {
    /**
     * Klasse and user appear only as ids, and field order is the all-args order.
     */
    private Integer id;
    private Integer katNr;
    private Integer mahnungSem1;
    private Integer mahnungSem2;
    private Integer idUser;
    private Integer idKlasse;
}
