package cn.finalteam.galleryfinal.widget;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for cn.finalteam.galleryfinal's GFImageView (not served by the registry): the image
 * view of the picker's screens, which ImageLoader draws into; a plain ImageView.
 */
public class GFImageView extends ImageView {

    public GFImageView(Context context) {
        super(context);
    }
}
