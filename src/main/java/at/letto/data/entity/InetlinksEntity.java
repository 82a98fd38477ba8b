/*
 * Maps table "inetlinks", a single link address with a generated id, referenced one-to-one by an
 * ActivityEntity.
 */
package at.letto.data.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.OneToOne;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Table(name="inetlinks")
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@Entity
public class InetlinksEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	
	@Id
    @GeneratedValue(strategy=GenerationType.IDENTITY)
    @Column(name="ID", nullable=false)
    private Integer id;

	/**
	 * This is the inverse side, and ActivityEntity.inetLink owns the foreign key, so setting
	 * activity here alone does not link the rows.
	 */
	@OneToOne(mappedBy="inetLink")
    private ActivityEntity activity;

    @Column(name="LINKADRESS")	
    private String linkAdress;
}
