package at.letto.data.dto.testVersuch;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Testversuch mit Punkten und der Markierung, ob er im Katalog verwendet wird
 */
@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
public class MarkVersuchDto {
    private Integer id;
    private Double punkteIst;
    private Double punkteSoll;
    private Date startDatum;
    /**
     * Boolean, so null is possible besides true and false.
     */
    private Boolean usedForKatalog;
}
