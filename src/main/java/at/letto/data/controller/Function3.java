/*
 * Functional interface for a function taking a service and three arguments.
 */
package at.letto.data.controller;

@FunctionalInterface
public interface Function3<S,T1,T2,T3,R> {
    R apply(S service, T1 t1, T2 t2, T3 t3);
}
