package app.function;

import app.core.BaseFunction;

public interface BinaryFunction<P1, P2, R> extends BaseFunction<R> {

  /**
   * Two-argument form; R is the result type also passed to BaseFunction.
   */
  R apply(P1 d1, P2 d2);

}
