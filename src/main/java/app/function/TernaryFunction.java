package app.function;

import kotlin.Function;

/**
 * Declares no method here; only R is passed on to Function.
 */
public interface TernaryFunction<P1, P2, P3, R> extends Function<R> {

}
