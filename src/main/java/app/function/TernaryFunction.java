package app.function;

import app.core.BaseFunction;

/**
 * Declares no method here; only R is passed on to BaseFunction.
 */
public interface TernaryFunction<P1, P2, P3, R> extends BaseFunction<R> {

}
