/* Stand-in for the outside library at.letto.lehrplan.enums, which cannot be had: the result of a request. */
package at.letto.lehrplan.enums;

public enum RequestResult {
    OK, ERROR, NOTFOUND
}
