package nz.co.alvorio.android.module;

/**
 * Mutable holder for an arbitrary value; the no-argument constructor leaves value null.
 */
public final class ObjectHolder {
    public Object value;

    public ObjectHolder() {
    }

    public ObjectHolder(Object value) {
        this.value = value;
    }
}
