/*
 * Stand-in for the outside library at.letto.tools.rest, which cannot be had: calls a service
 * method and answers with its result, or with the error's message (HTTP 400) when it throws.
 */
package at.letto.tools.rest;

import at.letto.tools.rest.FunctionInterfaces.FiveParameterFunction;
import at.letto.tools.rest.FunctionInterfaces.FourParameterFunction;
import at.letto.tools.rest.FunctionInterfaces.ThreeParameterFunction;
import at.letto.tools.rest.FunctionInterfaces.TwoParameterFunction;

import java.util.function.Function;
import java.util.function.Supplier;

import org.slf4j.LoggerFactory;
import org.springframework.http.ResponseEntity;

public class ResponseTools {

    public static <S, R> ResponseEntity<DtoAndMsg<R>> getResponse(Function<S, R> f, S s) {
        return answer(() -> f.apply(s));
    }

    public static <S, A, R> ResponseEntity<DtoAndMsg<R>> getResponse(TwoParameterFunction<S, A, R> f, S s, A a) {
        return answer(() -> f.apply(s, a));
    }

    public static <S, A, B, R> ResponseEntity<DtoAndMsg<R>> getResponse(ThreeParameterFunction<S, A, B, R> f, S s, A a, B b) {
        return answer(() -> f.apply(s, a, b));
    }

    public static <S, A, B, C, R> ResponseEntity<DtoAndMsg<R>> getResponse(FourParameterFunction<S, A, B, C, R> f, S s, A a, B b, C c) {
        return answer(() -> f.apply(s, a, b, c));
    }

    public static <S, A, B, C, D, R> ResponseEntity<DtoAndMsg<R>> getResponse(FiveParameterFunction<S, A, B, C, D, R> f, S s, A a, B b, C c, D d) {
        return answer(() -> f.apply(s, a, b, c, d));
    }

    public static <S, A, R> ResponseEntity<DtoAndMsg<R>> getErrResponse(TwoParameterFunction<S, A, R> f, S s, A a) {
        return answer(() -> f.apply(s, a));
    }

    public static <S, A, B, R> ResponseEntity<DtoAndMsg<R>> getErrResponse(ThreeParameterFunction<S, A, B, R> f, S s, A a, B b) {
        return answer(() -> f.apply(s, a, b));
    }

    public static <S, A, B, C, R> ResponseEntity<DtoAndMsg<R>> getErrResponse(FourParameterFunction<S, A, B, C, R> f, S s, A a, B b, C c) {
        return answer(() -> f.apply(s, a, b, c));
    }

    static <R> ResponseEntity<DtoAndMsg<R>> answer(Supplier<R> call) {
        return answer(ResponseTools.class.getName(), call);
    }

    /** like answer(call); an error is logged under the name of the caller */
    static <R> ResponseEntity<DtoAndMsg<R>> answer(String caller, Supplier<R> call) {
        try {
            return ResponseEntity.ok(new DtoAndMsg<>(call.get(), ""));
        } catch (Exception e) {
            LoggerFactory.getLogger(caller).warn("REST-Aufruf fehlgeschlagen", e);
            String msg = e.getMessage() != null ? e.getMessage() : e.toString();
            return ResponseEntity.badRequest().body(new DtoAndMsg<>(null, msg));
        }
    }
}
