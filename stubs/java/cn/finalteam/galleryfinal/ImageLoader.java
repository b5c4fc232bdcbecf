package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import cn.finalteam.galleryfinal.widget.GFImageView;

/**
 * Stand-in for cn.finalteam.galleryfinal's ImageLoader (not served by the registry): how the
 * picker's screens draw thumbnails, implemented by the app (GlideImageLoader). The plain picker
 * stand-in has no screens, so it never calls it.
 */
public interface ImageLoader {

    void displayImage(Activity activity, String path, GFImageView imageView, Drawable defaultDrawable,
                      int width, int height);

    void clearMemoryCache();
}
