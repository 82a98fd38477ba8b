/* Stand-in for the outside library at.letto.export.dto, which cannot be had: a file (image) of an exported text, named by its md5 (format version 1). */
package at.letto.export.dto.questions;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter @Setter
@NoArgsConstructor
public class ExportMoodleFileV1 {
    private long id;
    private String md5;
    private String extension;
    /** content in base64, empty when the image is only named by its md5 */
    private String inhalt;
    private String filename;
    private String tagAlt;
    private String tagTitle;
    private String tagStyle;
    private int tagWidth;
    private int tagHeight;
    private String breite;
    private Integer order;
}
