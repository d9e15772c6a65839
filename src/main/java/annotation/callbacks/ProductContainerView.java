/*
 * View contract with one method that sets a title string on the container.
 */
package annotation.callbacks;

public interface ProductContainerView {
    void setTitle(String title);
}
