/*
 * Single-argument callback that takes a T and returns nothing.
 */
package functional;

public interface Consumer<T> {
    void call(T t);
}
