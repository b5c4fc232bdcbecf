/*
 * Image loader for GalleryFinal that uses Glide to load local file paths into a GFImageView at a
 * fixed size, with both memory and disk caching turned off. Its custom target stores the active
 * Glide request under a keyed view tag and not the view's plain tag.
 */
package com.dravetix.yizhiniu.base;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.widget.GFImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.dravetix.yizhiniu.R;

public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, final GFImageView imageView, Drawable defaultDrawable, int width, int height) {
        Glide.with(activity)//
                .load("file://" + path)//
                .placeholder(defaultDrawable)//
                .error(defaultDrawable)//
                .override(width, height)//
                .diskCacheStrategy(DiskCacheStrategy.NONE)//禁用磁盘缓存
                .skipMemoryCache(true)//禁用内存缓存
                .into(new ImageViewTarget<GlideDrawable>(imageView) {

                    @Override
                    protected void setResource(GlideDrawable resource) {
                        imageView.setImageDrawable(resource);
                    }

                    @Override
                    public void setRequest(Request request) {
                        // Stores the request under a resource key so the view's plain tag stays
                        // free for other code, such as adapters.
                        imageView.setTag(R.id.adapter_item_tag_key, request);
                    }

                    @Override
                    public Request getRequest() {
                        // Reads the same key so Glide can find and cancel the earlier request when
                        // the view is reused.
                        return (Request) imageView.getTag(R.id.adapter_item_tag_key);
                    }
                });
    }

    @Override
    public void clearMemoryCache() {

    }
}
