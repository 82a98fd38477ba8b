/*
 * JPA entity for the "questioncomment" table, attaching one icon-tagged message to a question.
 * This side owns the one-to-one link, so the QUESTION_ID foreign key is written only from the
 * question field set here.
 */
package at.letto.data.entity;

import at.letto.tools.enums.IconType;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.Lob;
import jakarta.persistence.OneToOne;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@Entity
@NoArgsConstructor @AllArgsConstructor
@Table(name = "questioncomment")
public class QuestioncommentEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID", nullable = false)
	private Integer 	 			id;
	
    /**
     * Owning side: the link is stored only if this field is set, whatever
     * QuestionEntity.questionComment holds.
     */
    @OneToOne
 	@JoinColumn(name = "QUESTION_ID", referencedColumnName = "id")
    private QuestionEntity question;
    
    /**
     * Stored by ordinal, and new comments default to WARNING.
     */
    @Column(name = "ICON")
    @Enumerated(EnumType.ORDINAL)
    private IconType icon = IconType.WARNING;
	
	@Lob
	@Column(name = "MESSAGE")
	private String message = "";

}
