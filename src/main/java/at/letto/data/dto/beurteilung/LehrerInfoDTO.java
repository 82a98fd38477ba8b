package at.letto.data.dto.beurteilung;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Lehrer (oder Fremdlehrer) einer Lehrerklasse mit Gewichtung, Bezeichnung und Konfiguration
 */
@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
public class LehrerInfoDTO {
    private Integer idUser;
    private Integer idLk;
    private String nachname;
    private String vorname;
    /**
     * Weight of this teacher's part; boxed, so it may be null.
     */
    private Double gewichtung;
    private String bezeichnung;
    private String config;
}
