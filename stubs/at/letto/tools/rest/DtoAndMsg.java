/* Stand-in for the outside library at.letto.tools.rest, which cannot be had: the answer of a REST call. */
package at.letto.tools.rest;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/** the result of the call, or the message of its error */
@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
public class DtoAndMsg<T> {
    private T dto;
    private String msg;
}
