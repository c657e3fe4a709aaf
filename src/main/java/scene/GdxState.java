/*
 * Global static state the particle wallpaper reads each frame. setup records the running context
 * and the surface size, while Files resolves names inside KKStoreTabHostActivity.downloadDir.
 * Input holds the last pointer position. The three holders are final singletons, so code may keep
 * references to them across setup calls.
 */
package scene;

import com.welrovan.theme.store.KKStoreTabHostActivity;

import java.io.File;

/** What the particle wallpaper reads while it runs (libGDX's Gdx statics); setup fills it before create(). */
public final class GdxState {
    public static final Screen screen = new Screen();
    public static final Files files = new Files();
    public static final Input input = new Input();
    /** The context running the wallpaper. */
    public static Object app;

    public static void setup(Object app, int width, int height) {
        GdxState.app = app;
        screen.width = width;
        // Only the size and the app change here; deltaTime and the input position keep their
        // values.
        screen.height = height;
    }

    /** The surface size and the seconds since the last frame. */
    public static final class Screen {
        public int width, height;
        /**
         * The default of 1/60 s stands for one frame at 60 fps until something writes the real
         * delta.
         */
        public float deltaTime = 1 / 60f;
    }

    /** Files by name in the download folder. */
    public static final class Files {
        public File get(String name) {
            // Only the folder comes from downloadDir; the file need not exist.
            return new File(KKStoreTabHostActivity.downloadDir, name);
        }
    }

    /** The last pointer position. */
    public static final class Input {
        public int x, y;

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }
    }
}
