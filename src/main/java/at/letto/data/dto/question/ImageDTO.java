/*
 * Plain Lombok bean for an image keyed by md5. All text fields start empty, so a new instance
 * holds no null strings.
 */
package at.letto.data.dto.question;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Bild, über seinen MD5-Hash gespeichert
 */
@Getter @Setter
@NoArgsConstructor
public class ImageDTO {
    private String md5 = "";
    private String extension = "";
    private String inhalt = "";
    private String javascript = "";
    private long idUser;
}
