/*
 * Flat Lombok bean for a school year. The all-args constructor takes the fields in declared order:
 * id, bis, immerGueltig, name, semester, von. Note that bis comes before von.
 */
package at.letto.data.dto.schuljahr;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Schuljahr mit Beginn, Semesterwechsel und Ende
 */
@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
public class SchuljahrBaseDto {
    private Integer id;
    private Date bis;
    private Boolean immerGueltig;
    private String name;
    private Date semester;
    private Date von;
}
