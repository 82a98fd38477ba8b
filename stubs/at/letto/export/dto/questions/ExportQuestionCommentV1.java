/* Stand-in for the outside library at.letto.export.dto, which cannot be had: the comment (marking) of an exported question (format version 1). */
package at.letto.export.dto.questions;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter @Setter
@NoArgsConstructor
public class ExportQuestionCommentV1 {
    private int id;
    private int idQuestion;
    private String message;
    /** name of the IconType constant */
    private String icon;
}
