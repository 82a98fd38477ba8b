/* Stand-in for the outside library at.letto.export.dto, which cannot be had: what a server tells about its export (revision, version, export and import classes). */
package at.letto.export.dto.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
public class InfoResultDto {
    private String revision;
    private String version;
    private List<String> exportClasses = new ArrayList<>();
    private List<String> importClasses = new ArrayList<>();
    private HashMap<String, String> info = new HashMap<>();
}
