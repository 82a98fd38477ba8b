/*
 * Stand-in for the outside library at.letto.tools.rest, which cannot be had: ResponseTools for one
 * service and controller; an error is logged under their names.
 */
package at.letto.tools.rest;

import at.letto.tools.rest.FunctionInterfaces.FourParameterFunction;
import at.letto.tools.rest.FunctionInterfaces.ThreeParameterFunction;
import at.letto.tools.rest.FunctionInterfaces.TwoParameterFunction;

import org.springframework.http.ResponseEntity;

public class ResponseToolsObject {

    /** logger name: service.controller */
    private final String caller;

    public ResponseToolsObject(String service, String controller) {
        this.caller = service + "." + controller;
    }

    public <S, A, R> ResponseEntity<DtoAndMsg<R>> getResponse(TwoParameterFunction<S, A, R> f, S s, A a) {
        return ResponseTools.answer(caller, () -> f.apply(s, a));
    }

    public <S, A, B, R> ResponseEntity<DtoAndMsg<R>> getResponse(ThreeParameterFunction<S, A, B, R> f, S s, A a, B b) {
        return ResponseTools.answer(caller, () -> f.apply(s, a, b));
    }

    public <S, A, B, C, R> ResponseEntity<DtoAndMsg<R>> getResponse(FourParameterFunction<S, A, B, C, R> f, S s, A a, B b, C c) {
        return ResponseTools.answer(caller, () -> f.apply(s, a, b, c));
    }
}
