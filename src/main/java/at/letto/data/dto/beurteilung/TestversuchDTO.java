/*
 * One student's attempt at a test, with a finish flag, achieved and target points, dates,
 * weighting, test name and path, and the mode; Lombok's all-args constructor takes the thirteen
 * fields in declared order.
 */
package at.letto.data.dto.beurteilung;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Testversuch eines Schülers, der für den Katalog der Beurteilung verwendet wird
 */
@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
public class TestversuchDTO {
    private Integer id;
    private Integer idUser;
    private Integer idTest;
    private Boolean finished;
    private Date testDatum;
    private Double punkteIst;
    private Double punkteSoll;
    private Date startdatum;
    private Double gewichtung;
    private String name;
    private String path;
    private Integer idMode;
    private String modeName;
}
