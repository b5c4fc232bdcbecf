/*
 * Wraps Glide image loading behind one helper. Each method builds a Glide request from a Context,
 * a source (a URL string or a drawable resource id) and options such as cross-fade, priority, disk
 * cache strategy, size or transforms. It then delivers the result into an ImageView or a
 * SimpleTarget. loadImage and loadRoundImage are static, while the other loaders are reached
 * through the lazily created getInstance singleton, which holds no state of its own. pauseRequests
 * and resumeRequests act on the request manager for a given context, while the clear methods act
 * on Glide's shared caches.
 */
package com.dravetix.base.tools;

import android.app.Activity;
import android.content.Context;
import android.databinding.BindingAdapter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dravetix.base.widget.GlideRoundImage;

public class GlideUtil {
    /**
     * Created on the first getInstance call; the class has no other instance fields, so the object
     * only serves as a handle for the non-static methods.
     */
    private static GlideUtil mInstance;

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private GlideUtil() {
    }

    public static GlideUtil getInstance() {
        // The unlocked outer check skips synchronization once the instance exists; the inner check
        // inside the lock keeps two threads that both saw null from each creating an instance.
        if (mInstance == null) {
            synchronized (GlideUtil.class) {
                if (mInstance == null) {
                    mInstance = new GlideUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * 缓存最原始大小的全尺寸图片
     *
     * @param mContext
     * @param mImageView
     * @param mUri       资源地址
     */
    public void loadAdviseImage(Context mContext, final ImageView mImageView, String mUri, boolean isAnim) {
        // With isAnim the image cross-fades in, and DiskCacheStrategy.SOURCE keeps only the
        // originally downloaded data on disk, not resized copies. A SimpleTarget built without
        // sizes asks Glide for the original image size, so the full-size picture is decoded
        // instead of one fitted to the view.
        if (isAnim) {
            Glide.with(mContext)
                    .load(mUri)
                    .crossFade()
                    .priority(Priority.NORMAL)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            // The drawable must be assigned by hand because a SimpleTarget does
                            // not update any view itself.
                            mImageView.setImageDrawable(resource);
                        }
                    });
        } else {
            // Without isAnim the request uses Glide's default cache strategy and is sized to the
            // ImageView.
            Glide.with(mContext)
                    .load(mUri)
                    .into(mImageView);
        }
    }

    /**
     * 地址加载图片
     *
     * @param context
     * @param image
     * @param url
     * @param isAnim
     */
    public static void loadImage(Context context, ImageView image, String url, boolean isAnim) {
        // DiskCacheStrategy.ALL stores both the source data and the resized result, so a later
        // load for a view of the same size can read the result directly.
        if (isAnim) {
            Glide.with(context)
                    .load(url)
                    .crossFade()
                    .priority(Priority.NORMAL)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(image);
        } else {
            Glide.with(context)
                    .load(url)
                    .into(image);
        }
    }

    /**
     * 地址加载图片
     *
     * @param context
     * @param imageView
     * @param url
     * @param isAnim
     * @param res
     */
    public static void loadImage(Context context, final ImageView imageView, String url, boolean isAnim, int res) {
        // In this branch res serves as both the placeholder and the error image.
        if (isAnim) {
            Glide.with(context)
                    .load(url)
                    .error(res)
                    .crossFade()
                    .priority(Priority.NORMAL)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(res)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            // onLoadStarted receives the placeholder built from res, and it has to
                            // be set by hand for the same reason as the ready callback.
                            imageView.setImageDrawable(placeholder);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            // errorDrawable is the drawable configured through error(res) above.
                            imageView.setImageDrawable(errorDrawable);
                        }

                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            imageView.setImageDrawable(resource);
                        }
                    });
        } else {
            // This branch sets only a placeholder and leaves out cross-fade, priority and the
            // explicit cache strategy.
            Glide.with(context)
                    .load(url)
                    .placeholder(res)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            imageView.setImageDrawable(placeholder);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            imageView.setImageDrawable(errorDrawable);
                        }

                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            imageView.setImageDrawable(resource);
                        }
                    });
        }
    }

    /**
     * 以圆角显示图片
     *
     * @param context
     * @param mImageView
     * @param mUri
     */
    public static void loadRoundImage(Context context, ImageView mImageView, String mUri) {
        // Glide applies transformations in the given order, so GlideRoundImage receives the bitmap
        // that CenterCrop has already cropped.
        Glide.with(context)
                .load(mUri)
                .transform(new CenterCrop(context), new GlideRoundImage(context))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .crossFade()
                .into(mImageView);
    }

    /**
     * 加载本地图片
     *
     * @param activity
     * @param mImageView
     * @param drawableId
     */
    public void loadLocalImage(Context activity, ImageView mImageView, int drawableId) {
        // A null context returns at once, leaving the image view showing whatever it had before.
        if (activity == null) {
            return;
        }
        // A finishing Activity is skipped so the load is not bound to a lifecycle that is ending;
        // Glide rejects loads for destroyed activities with an exception.
        if (activity instanceof Activity) {
            if (((Activity) activity).isFinishing()) {
                return;
            }
        }
        Glide.with(activity)
                .load(drawableId)
                .into(mImageView);
    }

    /**
     * 以指定固定宽高加载图片
     *
     * @param activity
     * @param mImageView
     * @param url
     * @param width
     * @param height
     */
    public void loadOverrideImage(Context activity, ImageView mImageView, String url, int width, int height) {
        // override fixes the requested size in pixels regardless of the view. For example, width
        // 100 and height 200 request a 100x200 image even for a larger ImageView.
        Glide.with(activity)
                .load(url)
                .crossFade()
                .priority(Priority.NORMAL)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(width, height)
                .into(mImageView);
    }

    /**
     * 加载bitMap
     *
     * @param activity
     * @param url
     * @param bitmapTarget
     */
    public void loadBitmap(Context activity, String url,
                           SimpleTarget<Bitmap> bitmapTarget) {
        // This load runs asynchronously, and the bitmap arrives in the target's onResourceReady.
        Glide.with(activity)
                .load(url)
                .asBitmap()
                .priority(Priority.NORMAL)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(bitmapTarget);

    }

    /**
     * 以Gif格式加载图片
     *
     * @param activity
     * @param mImageView
     * @param url
     */
    public void loadGifImage(Context activity, ImageView mImageView, String url) {
        // asGif makes Glide decode the source as an animated GIF, so a source that is not a GIF
        // fails to load instead of showing a still image.
        Glide
                .with(activity)
                .load(url)
                .asGif()
                .crossFade()
                .priority(Priority.NORMAL)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(mImageView);
    }

    /**
     * 以Gif格式加载图片
     *
     * @param activity
     * @param mImageView
     * @param url
     */
    public void loadGifThumbnailImage(Context activity, ImageView mImageView, String url) {
        // thumbnail(Constants.THUMB_SIZE) starts a parallel load at half the target size, which
        // shows until the full GIF is ready. For example, a 400x400 view first gets a 200x200
        // version.
        Glide.with(activity)
                .load(url)
                .asGif()
                .crossFade()
                .priority(Priority.NORMAL)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(Constants.THUMB_SIZE)
                .into(mImageView);
    }

    /**
     * Restarts requests that pauseRequests stopped on this context's request manager.
     */
    public void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }

    /**
     * Requests paused here stay stopped until resumeRequests is called with a context that maps to
     * the same manager.
     */
    public void pauseRequests(Context context) {
        Glide.with(context).pauseRequests();
    }

    public void clearDiskCache(final Context context) {
//        (ondisk)磁盘缓存可以在工作线程调用
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();

    }

    /**
     * The call runs synchronously, so memory is released before the method returns.
     */
    public void clearMemory(Context context) {
//        清理内存缓存必须在UI线程被触发
        Glide.get(context).clearMemory();
    }

    /**
     * 图片处理配置
     */
    static class Constants {

        /**
         * 高斯模糊处理
         */
        public static final int BLUR_VALUE = 20;
        /**
         * 圆角配置
         */
        public static final int CORNER_RADIUS = 20;
        /**
         * 默认图片大小占比
         */
        public static final float THUMB_SIZE = 0.5f;

    }

    /**
     * Data binding calls this static method when a layout sets android:loadImg on an ImageView,
     * passing the bound string. The view's own context drives the request.
     */
    @BindingAdapter("android:loadImg")
    public static void showRoundHeadImg(ImageView mImageView, String mUri) {
        loadRoundImage(mImageView.getContext(), mImageView, mUri);
    }
}
