/*
 * Callback interface with one method that receives a single int value.
 */
package annotation.callbacks;

public interface FutureGetItListener {
    void setGetItInTheFuture(int value);
}
