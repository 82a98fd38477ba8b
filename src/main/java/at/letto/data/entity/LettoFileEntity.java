/*
 * Maps one row of table MoodleFile: a file attached to a LettoTextEntity through the IDTEXT
 * foreign key, with its hash, file name, a Breite mode and the tag values alt, title, style, width
 * and height. The files list in LettoTextEntity is the inverse side, so this entity's parent field
 * decides which text the row belongs to.
 */
package at.letto.data.entity;

import at.letto.tools.enums.Breite;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Table(name = "MoodleFile")
@Entity
@Getter
@Setter
@NoArgsConstructor
public class LettoFileEntity implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID", nullable = false)
    private Long id;
    
    @ManyToOne
    @JoinColumn(name="IDTEXT")
    private LettoTextEntity parent;

    // MD5-Hash des Bildes, gespeichert in der Spalte idImage
    @Column(name="idImage")
    private String md5;

    /**
     * Stored as the enum's ordinal, so reordering or inserting constants in Breite changes the
     * meaning of rows already saved.
     */
    @Column(name="BREITE")
    @Enumerated(EnumType.ORDINAL)
    private Breite breite = Breite.Prozent;

    @Column(name="FILENAME", length = 100)
    private String filename="";

    @Column(name="TAGALT", length = 100)
    private String tagAlt="";

    @Column(name="TAGHEIGHT")
    private Integer tagHeight=50;

    @Column(name="TAGSTYLE", length = 100)
    private String tagStyle="";

    @Column(name="TAGTITLE", length = 100)
    private String tagTitle="";

    @Column(name="TAGWIDTH")
    private Integer tagWidth=50;

    /**
     * A plain column that only holds what callers set; the parent's files list is sorted by id,
     * not by this value.
     */
    @Column(name="files_ORDER")
    private Integer order;

}
