/*
 * JPA entity for the activitytype table: a description and an image name, plus the inverse list of
 * activities that use this type. Only persist cascades, so persisting a new type also persists new
 * activities in its list, while removing a type does not remove them.
 */
package at.letto.data.entity;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * The persistent class for the activitytype database table.
 * 
 */
@Entity
@Table(name="activitytype")
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class ActivitytypeEntity implements Serializable {
	private static final long serialVersionUID = 1L;
 
	/**
	 * Null until the database assigns the identity at insert.
	 */
	@Id
	@GeneratedValue(strategy=GenerationType.IDENTITY)
	@Column(name="ID", nullable=false)
	private Integer id;

	//bi-directional one-to-many association to Activity
	@OneToMany(mappedBy="activityType", cascade={CascadeType.PERSIST})
	private List<ActivityEntity> activities;

	@Column(name="DESCRIPTION", length=100)
	private String description;

	@Column(name="IMAGENAME", length=100)
	private String imageName;

}
