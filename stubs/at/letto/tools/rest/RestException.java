/* Stand-in for the outside library at.letto.tools.rest, which cannot be had: an error of a REST exchange (not a MsgException). */
package at.letto.tools.rest;

public class RestException extends RuntimeException {

    public RestException(String msg) {
        super(msg);
    }
}
