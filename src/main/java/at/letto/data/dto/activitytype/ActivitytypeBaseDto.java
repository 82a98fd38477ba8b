/*
 * Activity type with a description and an image name; the all-args constructor takes id,
 * description and imageName in that order.
 */
package at.letto.data.dto.activitytype;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Typ einer Activity mit Beschreibung und Bildname
 */
@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
public class ActivitytypeBaseDto {
    private Integer id;
    private String description;
    private String imageName;
}
