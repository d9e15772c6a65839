package imagetarget;

/**
 * The target an image of type R is loaded into; request listeners receive it with the result.
 */
public interface ImageTarget<R> {
}
