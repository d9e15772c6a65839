/*
 * Declares resolve, which takes a Provider2 whose get() supplies a value of type T.
 */
package resolvers;

public interface Resolver {

    <T> T resolve(Provider2<T> provider);

    interface Provider2<T> {
        T get();
    }
}
