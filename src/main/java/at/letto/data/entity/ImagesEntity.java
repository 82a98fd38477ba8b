/*
 * Maps table "images", which stores image content under an MD5 string key together with an
 * extension, an uploader id and optional JavaScript.
 */
package at.letto.data.entity;

import jakarta.persistence.Basic;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.Id;
import jakarta.persistence.Lob;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Entity
@Getter
@Setter
@Table(name="images")
public class ImagesEntity implements Serializable {
	   private static final long serialVersionUID = 1L;
	
	   /**
	    * There is no generator, so the caller must set this key before persist; it starts as an
	    * empty string.
	    */
	   @Id
	   @Column(name="MD5", nullable=false, length=100)
	   private String md5 = "";
	
	   @Column(name="EXTENSION", length=10)
	   private String extension = "";
	
	   @Column(name="IDUSER")
	   private Long idUser;
	
	   /**
	    * The LAZY hint defers loading this large column until it is accessed, where the provider
	    * supports basic lazy loading.
	    */
	   @Lob
	   @Basic(fetch=FetchType.LAZY)
	   @Column(name="INHALT")
	   private String inhalt = "";

	
	   @Lob
	   @Column(name="JAVASCRIPT")
	   private String javascript = "";

}
