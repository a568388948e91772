package app.function;

import app.core.BaseFunction;

public interface ResultSupplier<R> extends BaseFunction<R> {

  /**
   * Takes no arguments; R is the result type also passed to BaseFunction.
   */
  R get();

}
