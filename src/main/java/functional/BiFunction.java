/*
 * Generic two-argument function producing R, invoked through apply(t1, t2).
 */
package functional;

public interface BiFunction<T1, T2, R> {

  R apply(T1 t1, T2 t2);
}
