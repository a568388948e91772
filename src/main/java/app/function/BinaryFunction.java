package app.function;

import kotlin.Function;

public interface BinaryFunction<P1, P2, R> extends Function<R> {

  /**
   * Two-argument form; R is the result type also passed to Function.
   */
  R apply(P1 d1, P2 d2);

}
