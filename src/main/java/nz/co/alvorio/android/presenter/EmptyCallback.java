/*
 * A marker interface with no methods, so implementing it adds no behaviour.
 */
package nz.co.alvorio.android.presenter;

public interface EmptyCallback {
}
