/*
 * Maps one row of table moodleText, holding a text and its format string, attached to a
 * QuestionEntity through IDQUESTION and owning its LettoFileEntity rows. Persisting, merging or
 * removing a text carries through to all of its files.
 */
package at.letto.data.entity;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.Lob;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToMany;
import jakarta.persistence.OrderBy;
import jakarta.persistence.Table;

import java.util.List;
import java.util.Vector;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Entity
@Getter
@Setter
@NoArgsConstructor
@Table(name = "moodleText")
public class LettoTextEntity implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID", nullable = false)
    private Long id;

    /**
     * Files are loaded sorted by id ascending, so list order is not kept across reloads; removing
     * a file from the list deletes its row on flush.
     */
    @OneToMany(mappedBy = "parent", orphanRemoval = true, cascade = CascadeType.ALL)
    @CascadeOnDelete
    @OrderBy("id asc")
    private List<LettoFileEntity> files = new Vector<>();

    /**
     * Persist and merge cascade to the QuestionEntity; removing this text leaves the question,
     * which other texts may still reference.
     */
    @ManyToOne(cascade = {CascadeType.PERSIST, CascadeType.MERGE})
    @JoinColumn(name="IDQUESTION")
    @CascadeOnDelete
    private QuestionEntity parent;

    @Column(name="FORMAT", length = 40)
    private String format="";

    /**
     * Mapped as a large object, so the text is not bound by an ordinary column length.
     */
    @Lob
    @Column(name="TEXT")
    private String text="";
}
