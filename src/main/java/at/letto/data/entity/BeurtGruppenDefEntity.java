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

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.FieldDefaults;

/**
 * Gruppen die im Schulsetup benötigt werden.
 * Das macht hier keinen Sinn, besser wäre es 2 Enums für die Schulklassenliste zu erfinden
 *
 * Entity for one group definition used in the school setup; both lists are the inverse sides
 * mapped by beurtGruppenDef, so adding to them alone does not write the foreign key, which is
 * set on the child entities. Each list starts empty, never null, on a new instance.
 */
@Entity
@Table(name = "beurtGruppenDef")
@FieldDefaults(level = AccessLevel.PRIVATE)
@Getter @Setter
@NoArgsConstructor
@AllArgsConstructor
public class BeurtGruppenDefEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    // ======================== Eigenschaften =========================================
    /** ID der Gruppen-Definition */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID", unique = false, nullable = false, insertable = true, updatable = true)
    Integer id;

    // ======================== abgeleitete Eigenschaften =============================
    /** Liste der zugehörigen Beurteilungsgruppen */
    @OneToMany(mappedBy = "beurtGruppenDef")
    List<BeurtGruppeEntity> beurtGruppen = new ArrayList<>();
    /** Liste der zugehörigen BeurtGruppeLK-Einträge */
    @OneToMany(mappedBy = "beurtGruppenDef")
    List<BeurtGruppeLKEntity> beurtGruppenLK = new ArrayList<>();

    // ======================== Entities ===========================================
    /** Bezeichnung dieser Gruppe*/
    @Column(name = "GRUPPE")
    String gruppe;

}
