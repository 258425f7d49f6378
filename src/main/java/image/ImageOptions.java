/*
 * The private constructor keeps DEFAULT the only instance, so callers share one empty options
 * object.
 */
package image;

/** Options applied to an image request; DEFAULT leaves the request as it is. */
public final class ImageOptions {
    public static final ImageOptions DEFAULT = new ImageOptions();

    private ImageOptions() {
    }
}
