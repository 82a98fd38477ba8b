/* Stand-in for the outside library at.letto.tools, which cannot be had: list helpers. */
package at.letto.tools;

import at.letto.globalinterfaces.IdEntity;

import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

public class Listen {

    /**
     * The tuples "(id,value),(id,value),..." of the elements, for an
     * INSERT ... VALUES ... ON DUPLICATE KEY UPDATE that writes a sort column
     */
    public static <T extends IdEntity> String sqlUpdateSort(List<T> list, Function<T, Integer> value) {
        return list.stream().map(e -> "(" + e.getId() + "," + value.apply(e) + ")").collect(Collectors.joining(","));
    }
}
