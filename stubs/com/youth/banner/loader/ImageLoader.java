// Stand-in for com.youth.banner.loader.ImageLoader (not served by any registry here): the app
// subclasses it to put one banner image (a URL, resource id, ...) into the page's ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
