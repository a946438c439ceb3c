package app.core.player;

/**
 * The size a video view takes (width x height) for a video of videoWidth x videoHeight.
 */
public class VideoSize {
    public final int width;
    public final int height;
    public final int videoWidth;
    public final int videoHeight;

    public VideoSize(int width, int height, int videoWidth, int videoHeight) {
        this.width = width;
        this.height = height;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }
}
