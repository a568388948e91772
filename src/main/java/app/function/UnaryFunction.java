package app.function;

import app.core.BaseFunction;

public interface UnaryFunction<P1, R> extends BaseFunction<R> {

  /**
   * One-argument form; R is the result type also passed to BaseFunction.
   */
  R apply(P1 d);

}
