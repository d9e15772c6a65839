/*
 * Holds one function object in a public field, set by the BiFunction constructor or otherwise left
 * null.
 */
package functional;

public final class FunctionWrapper implements Marker {
  public FunctionWrapper() {
  }

  public FunctionWrapper(BiFunction function) {
    this.function = function;
  }

  public Object function;
}
