/* Stand-in for the outside library at.letto.export.dto, which cannot be had: a text of an exported question with its files (format version 1). */
package at.letto.export.dto.questions;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter @Setter
@NoArgsConstructor
public class ExportMoodleTextV1 {
    private long id;
    private String format;
    private String text;
    private List<ExportMoodleFileV1> files = new ArrayList<>();
}
