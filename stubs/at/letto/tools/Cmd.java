/* Stand-in for the outside library at.letto.tools, which cannot be had: string helpers. */
package at.letto.tools;

public class Cmd {

    /** true for null and the empty string */
    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
