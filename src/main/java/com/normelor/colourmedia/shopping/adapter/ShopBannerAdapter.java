/*
 * Feeds a wheel widget with image views for a fixed array of drawable resources. Each resource is
 * decoded and scaled to 160 by 160 up front, and each bitmap is held through a soft reference so
 * the system can reclaim it under memory pressure. getView reloads any bitmap that was cleared and
 * stores the new reference back in the same slot.
 */
package com.normelor.colourmedia.shopping.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.normelor.colourmedia.wheel.adapter.BaseWheelAdapter;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class ShopBannerAdapter extends BaseWheelAdapter {
    final int imageWidth = 160;
    final int imageHeight = 160;
    final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 160);

    public final int[] resIds;

    private List<SoftReference<Bitmap>> bitmapCache;

    @Override
    public int getCount() {
        return resIds.length;
    }

    private Context context;

    public ShopBannerAdapter(Context context, int[] resIds) {
        this.context = context;
        this.resIds = resIds;
        // The cache has one slot per resource id, in the same order, so a single position indexes
        // both the cache and the id array.
        bitmapCache = new ArrayList<SoftReference<Bitmap>>(resIds.length);
        for (int resId : resIds) {
            bitmapCache.add(new SoftReference<Bitmap>(loadBitmap(resId)));
        }
    }

    private Bitmap loadBitmap(int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, imageWidth, imageHeight, true);
        // createScaledBitmap can return the source itself when no scaling is needed. The original
        // is therefore recycled only when a distinct copy was made.
        if (small != bitmap) {
            bitmap.recycle();
        }
        return small;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView != null) {
            imageView = (ImageView) convertView;
        } else {
            imageView = new ImageView(context);
        }
        // Layout params are reapplied on every bind so that reused and new views alike fill the
        // parent's width at 160 pixels high.
        imageView.setLayoutParams(layoutParams);
        SoftReference<Bitmap> reference = bitmapCache.get(position);
        Bitmap bitmap = reference.get();
        if (bitmap == null) {
            bitmap = loadBitmap(resIds[position]);
            bitmapCache.set(position, new SoftReference<Bitmap>(bitmap));
        }
        imageView.setImageBitmap(bitmap);
        return imageView;
    }

}
