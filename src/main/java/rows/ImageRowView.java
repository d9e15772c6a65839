package rows;

/**
 * A row of images with a caption.
 */
public interface ImageRowView {
}
