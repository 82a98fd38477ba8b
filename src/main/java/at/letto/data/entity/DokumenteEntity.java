/*
 * Stored file: its raw bytes together with size, file name, MD5 string and type, under a
 * database-generated id. Activities point to a document, and this entity only reads that link.
 */
package at.letto.data.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter @Setter
@NoArgsConstructor
@AllArgsConstructor
@Entity
@Table(name="dokumente")
public class DokumenteEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy=GenerationType.IDENTITY)
	@Column(name="ID", nullable=false)
	private Integer id;

	/**
	 * The inverse side of the link; ActivityEntity holds the dokument field that writes it. With
	 * no cascade, deleting a document does not delete its activities.
	 */
	@OneToMany(mappedBy="dokument")
    private List<ActivityEntity> activities = new ArrayList<>();

    /**
     * The whole file is held in memory as a byte array whenever this entity is loaded.
     */
    @Column(name="CONTENT")
    private byte[] content;

    /**
     * Stored separately from content, so nothing here keeps it equal to the array length.
     */
    @Column(name="FILESIZE")
    private Long filesize;

	@Column(name="FILENAME")
	private String filename;

	/**
	 * Kept as a string next to the content; this class never computes or checks it.
	 */
	@Column(name="MD5")
	private String md5;

	@Column(name="TYP")
	private String typ;

}
