package app.function;

import kotlin.Function;

public interface ResultSupplier<R> extends Function<R> {

  /**
   * Takes no arguments; R is the result type also passed to Function.
   */
  R get();

}
