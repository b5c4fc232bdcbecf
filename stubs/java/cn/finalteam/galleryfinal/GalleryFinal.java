package cn.finalteam.galleryfinal;

import android.os.Handler;
import android.os.Looper;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for cn.finalteam.galleryfinal's GalleryFinal (not served by the registry), a plain
 * stand-in for the device's gallery and camera picker, with no UI: openGallerySingle hands back
 * the newest image file (jpg, jpeg or png) of the folder named by the Java system property
 * {@code gallery.dir}, or fails through the callback when the property is unset or the folder
 * holds no image. The callback runs on the main thread, as after a real pick.
 */
public class GalleryFinal {

    /** System property naming the folder the "picked" image comes from. */
    public static final String GALLERY_DIR = "gallery.dir";

    private GalleryFinal() {
    }

    /** Set-up of the picker's screens; the stand-in has none, so there is nothing to keep. */
    public static void init(CoreConfig config) {
    }

    public static void openGallerySingle(final int requestCode, final OnHanlderResultCallback callback) {
        final File image = newestImage(System.getProperty(GALLERY_DIR));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (image == null) {
                    callback.onHanlderFailure(requestCode, "没有可选的图片");
                } else {
                    callback.onHanlderSuccess(requestCode,
                            Collections.singletonList(new PhotoInfo(image.getAbsolutePath())));
                }
            }
        });
    }

    private static File newestImage(String dir) {
        File[] files = dir == null ? null : new File(dir).listFiles();
        File newest = null;
        if (files != null) {
            for (File file : files) {
                String name = file.getName().toLowerCase();
                if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))
                        && (newest == null || file.lastModified() > newest.lastModified())) {
                    newest = file;
                }
            }
        }
        return newest;
    }

    /** Result of a pick (the library's own spelling). */
    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }
}
