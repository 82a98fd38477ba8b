/* Stand-in for the outside library at.letto.tools.rest, which cannot be had: an error with a message key. */
package at.letto.tools.rest;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

@Getter
public class MsgException extends RuntimeException {

    /** further details of the message */
    private final List<String> infos;

    public MsgException(String msg) {
        this(msg, new ArrayList<>());
    }

    public MsgException(String msg, List<String> infos) {
        super(msg);
        this.infos = infos;
    }
}
