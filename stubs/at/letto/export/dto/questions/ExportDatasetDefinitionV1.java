/* Stand-in for the outside library at.letto.export.dto, which cannot be had: a dataset definition of an exported question (format version 1). */
package at.letto.export.dto.questions;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter @Setter
@NoArgsConstructor
public class ExportDatasetDefinitionV1 {
    private long id;
    private String name;
    private String status;
    private String type;
    private String einheit;
    private String distribution;
    private String minimum;
    private String maximum;
    private String decimals;
    private String zahlenbereich;
    private String items;
    private int itemcount;
    private int ziffern;
}
