/*
 * Online test of a teacher class as used for assessment, with its weight, target points,
 * assessment type and schema names, date and question-group mode; every field is boxed or an
 * object and may be null.
 */
package at.letto.data.dto.beurteilung;

import at.letto.data.dto.enums.GroupModes;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Online-Test einer Lehrerklasse für die Beurteilung
 */
@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
public class TestDTO {
    private Integer idTest;
    private Integer idActivity;
    private Integer idLk;
    private Double gewicht;
    private Integer punkteSoll;
    private String name;
    private String path;
    private String beurteilungsart;
    private String beurteilungsschema;
    private Date datum;
    private Integer idGruppe;
    private GroupModes gruppenModus;
}
