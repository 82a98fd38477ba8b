package at.letto.data.dto.dokumente;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Dokument ohne Inhalt: Größe, Dateiname, md5 und Typ
 */
@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
public class DokumenteBaseDto {
    /**
     * Field order fixes the parameter order of the all-args constructor.
     */
    private Integer id;
    private Long filesize;
    private String filename;
    private String md5;
    private String typ;
}
