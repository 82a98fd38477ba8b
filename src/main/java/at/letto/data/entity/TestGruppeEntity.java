package at.letto.data.entity;

import at.letto.globalinterfaces.IdEntity;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToMany;
import jakarta.persistence.OrderColumn;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Areas form a tree through parent and bereiche. Each area owns its attempts and questions, and
 * removing them from the lists deletes the rows.
 */
@Entity
@Table(name = "testGruppe")
@Getter
@Setter
@NoArgsConstructor @AllArgsConstructor
public class TestGruppeEntity implements Serializable, IdEntity {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID", nullable = false)
    private Integer id;


    /**
     * Gives 0 instead of null until the insert assigns an id, so unsaved groups cannot be told
     * apart by id.
     */
    public int getId() {
        return id != null ? id : 0;
    }

    // alle Versuche dieser Gruppe
    @OneToMany(mappedBy = "gruppe", cascade = CascadeType.ALL, orphanRemoval = true)
    @CascadeOnDelete
    private List<TestVersuchEntity> testVersuche = new ArrayList<>();

    // die untergeordneten Bereiche
    @OneToMany(mappedBy = "parent", cascade = CascadeType.ALL, orphanRemoval = true)
    @CascadeOnDelete
    private List<TestGruppeEntity> bereiche = new ArrayList<>();

    // alle Fragen, die dem jeweiligen Benutzer beantwortet werden müssen
    // die reihenfolge ergibt sich aus der Ordercolumn
    @OneToMany(mappedBy = "testGruppe", cascade = CascadeType.ALL, orphanRemoval = true)
    @OrderColumn
    private List<TestFrageEntity> testFragen = new ArrayList<>();

    /**
     * With no cascade, the test must already be persisted before this group is saved, and deleting
     * the group never touches the test.
     */
    @ManyToOne  // Test aus dem das Ergebnis stammt ( keine cascade)
    @JoinColumn(name = "IDTEST")
    private TestsEntity test;

    /**
     * If parent is null, this is the top area of the whole test. Removing a group also deletes its
     * sub-areas recursively, through the cascade and orphan removal on bereiche.
     */
    @ManyToOne // übergeordneter Bereich und wenn parent nicht vorhanden ist dann ist es der Bereich des gesamten Tests
    @JoinColumn(name = "PARENT_ID")
    private TestGruppeEntity parent;

    /**
     * The database column holds at most 100 characters.
     */
    @Column(name = "GRUPPENNAME", length = 100)
    private String gruppenName;

    // Prozentbereich der Gruppe im Test
    @Column(name = "PROZENTBEREICH")
    private Double prozentBereich;

    // Prozentzahl ab dem diese Gruppe als positiv zählt
    @Column(name = "PROZENTFORPOSITIV")
    private Double prozentForPositiv;

}
