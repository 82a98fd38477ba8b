/* Stand-in for the outside library at.letto.globalinterfaces, which cannot be had. */
package at.letto.globalinterfaces;

/** An object with an integer id; 0 while it has none */
public interface IdEntity {
    int getId();
}
