/*
 * Implementers write only inject; attach and bindTo forward to it unchanged, so all three calls
 * behave identically.
 */
package app.di;

/**
 * Injector for one target, returned by the component methods that screens call under several
 * names: inject, attach and bindTo all fill the target's fields.
 */
public interface Injector<T> {

    void inject(T target);

    default void attach(T target) {
        inject(target);
    }

    default void bindTo(T target) {
        inject(target);
    }
}
