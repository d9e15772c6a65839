package nz.co.alvorio.android.module;

/**
 * Mutable, unset holder for an arbitrary value; value starts as null.
 */
public final class ObjectHolder {
    public Object value;
}
