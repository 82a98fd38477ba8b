package at.letto.data.dto.beurteilung;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Lehrerklasse und Semestergrenze für die Tests eines Semesters
 */
@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
public class LoadTestsSemesterDto {
    /**
     * Primitive, so a missing idLk is 0, which Id.check treats as unset.
     */
    private int idLk;
    /** Datum, das die Semester trennt */
    private Date semester;
}
