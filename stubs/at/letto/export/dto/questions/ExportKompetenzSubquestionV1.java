/* Stand-in for the outside library at.letto.export.dto, which cannot be had: a competence of an exported subquestion (format version 1). */
package at.letto.export.dto.questions;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter @Setter
@NoArgsConstructor
public class ExportKompetenzSubquestionV1 {
    private int id;
    private int idKompetenz;
    /** name of the Level constant */
    private String level;
}
