/*
 * Single-method contract for anything that can be told to clear itself.
 */
package app.jalnetia.graph;

public interface Clearable {
    void clear();
}
