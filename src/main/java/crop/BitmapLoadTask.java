package crop;

/** Loads the bitmap being cropped. */
public class BitmapLoadTask {
}
