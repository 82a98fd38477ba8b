package at.letto.data.dto.question;

import at.letto.tools.enums.Breite;

import com.fasterxml.jackson.annotation.JsonBackReference;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Datei (Bild) eines Textes, über den MD5-Hash mit dem Bild verbunden
 */
@Getter @Setter
@NoArgsConstructor
public class MoodleFileDTO {
    private long id;
    /**
     * Unlike filename, this is null by default.
     */
    private String md5;
    private String filename = "";
    private String tagAlt = "";
    private String tagTitle = "";
    private String tagStyle = "";
    private int tagWidth = 50;
    private int tagHeight = 50;
    private Breite breite = Breite.Prozent;
    /** Reihenfolge im Text, null wenn keine angegeben ist */
    private Integer order;
    /** nur im DTO, für Import und Export: Extension, Inhalt in Base64 und Bild der Datei */
    private String extension;
    private String inhalt;
    private ImageDTO image;
    /**
     * Not serialized; Jackson sets it from the enclosing text when reading.
     */
    @JsonBackReference
    private MoodleTextDTO parent;
}
