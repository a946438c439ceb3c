package imageloader;

/**
 * How an ImageRequest draws its image; read by ImageRequest.into.
 */
public class ImageOptions {
    /** Drawable shown while the image loads, and when it fails or has no source; 0 for none. */
    public int placeholder;
    /** Corner radius in pixels; 0 for square corners. */
    public int radius;
    /** A circle crop, which wins over the radius. */
    public boolean circle;
    /** Border width in pixels; the border is drawn only when its width and colour are both set. */
    public float borderWidth;
    public int borderColor;
}
