/*
 * Named configuration entry that belongs to one user; it holds a text value and a type stored as
 * an ordinal. Rows are keyed by a database-generated id, and a user can have many entries.
 */
package at.letto.data.entity;

import at.letto.data.dto.enums.ConfigTyp;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.Lob;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter @Setter
@NoArgsConstructor
@AllArgsConstructor
@Entity
@Table(name="configuser")
public class ConfiguserEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy=GenerationType.IDENTITY)
    @Column(name="id", nullable=false)
    private Integer id;

    /**
     * Many entries point to one user through USER_ID, and nothing here prevents two entries with
     * the same name for one user.
     */
    @ManyToOne
    @JoinColumn(name="USER_ID")
    private UserEntity user;

    @Column(name="NAME")
    private String name;

    /**
     * Mapped as a large object, so the value can be long.
     */
    @Lob
    @Column(name="TEXT")
    private String text;

    /**
     * Stored by ordinal, so reordering the ConfigTyp constants changes how stored rows are read;
     * new entries start as TEXT.
     */
    @Column(name="TYP")
    @Enumerated(EnumType.ORDINAL)
    private ConfigTyp typ=ConfigTyp.TEXT;

}
