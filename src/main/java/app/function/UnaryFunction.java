package app.function;

import kotlin.Function;

public interface UnaryFunction<P1, R> extends Function<R> {

  /**
   * One-argument form; R is the result type also passed to Function.
   */
  R apply(P1 d);

}
