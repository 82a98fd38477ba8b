/*
 * Holds one user's change, delete and insert rights on a question category, plus a user text; the
 * rights are boxed Booleans, so each may be null.
 */
package at.letto.data.dto.category.rechte;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Rechte eines Benutzers auf eine Fragenkategorie (ändern, löschen, einfügen)
 */
@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
public class RechteCategoryDto {
    private Integer id;
    private Integer idUser;
    private Integer idCategory;
    private Boolean change;
    private Boolean delete;
    private Boolean insert;
    private String user;
}
