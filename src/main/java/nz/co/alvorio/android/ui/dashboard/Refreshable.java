/*
 * Single-method contract for anything that can reload its contents on request.
 */
package nz.co.alvorio.android.ui.dashboard;

public interface Refreshable {
    void refresh();
}
