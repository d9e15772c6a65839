/*
 * Callback interface with one method that receives a colour as an int.
 */
package annotation.callbacks;

public interface UsedColourListener {
    void setUsedColour(int colour);
}
