package functional;

/**
 * Declares no methods; implementing it only tags a type.
 */
public interface Marker<R> {
  // marker interface
}
