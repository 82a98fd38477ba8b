/*
 * Flat Lombok bean for a Gegenstand. The all-args constructor takes id, categoryName, kuerzel and
 * name in that order, and each field may be null.
 */
package at.letto.data.dto.gegenstand;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Gegenstand mit Kategoriename, Kürzel und Name
 */
@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
public class GegenstandBaseDto {
    private Integer id;
    private String categoryName;
    private String kuerzel;
    private String name;
}
