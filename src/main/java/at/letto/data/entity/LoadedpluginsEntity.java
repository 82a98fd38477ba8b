/*
 * Maps one row of table loadedplugins, holding a name, a class path, a full path and a numeric
 * status, keyed by a database-generated ID.
 */
package at.letto.data.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Entity
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@Table(name = "loadedplugins")
public class LoadedpluginsEntity implements java.io.Serializable {
	
    private static final long serialVersionUID = 1L;

    /**
     * The fields are named in upper case, so Lombok generates accessors such as getID and
     * setCLASSPATH, and callers must use those exact names.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID", nullable = false)
    private Integer ID;

    @Column(name = "CLASSPATH")
    private String CLASSPATH;

    @Column(name = "FULLPATH")
    private String FULLPATH;

    @Column(name = "NAME")
    private String NAME;

    @Column(name = "STATUS")
    private Integer STATUS;

}
