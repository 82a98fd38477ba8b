/* Stand-in for the outside library at.letto.tools.rest, which cannot be had: functions of a service and its arguments. */
package at.letto.tools.rest;

public class FunctionInterfaces {

    @FunctionalInterface
    public interface TwoParameterFunction<S, D1, R> {
        R apply(S s, D1 d1);
    }

    @FunctionalInterface
    public interface ThreeParameterFunction<S, D1, D2, R> {
        R apply(S s, D1 d1, D2 d2);
    }

    @FunctionalInterface
    public interface FourParameterFunction<S, D1, D2, D3, R> {
        R apply(S s, D1 d1, D2 d2, D3 d3);
    }

    @FunctionalInterface
    public interface FiveParameterFunction<S, D1, D2, D3, D4, R> {
        R apply(S s, D1 d1, D2 d2, D3 d3, D4 d4);
    }
}
