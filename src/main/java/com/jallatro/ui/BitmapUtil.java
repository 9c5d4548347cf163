/*
 * Helpers that decode bitmaps for Android views and release them again. The loaders decode a
 * drawable with fixed BitmapFactory options and wrap the result in a BitmapDrawable. The recycle
 * methods detach a view's drawables and recycle their bitmaps so the pixel memory is freed before
 * the view is dropped. A recycled bitmap cannot be drawn again, so callers must not reuse the
 * drawables after passing their view to a recycle method.
 */
package com.jallatro.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.jallatro.car3d4.track.R;

/**
 * Static bitmap helpers; none of them uses the Activity superclass.
 */
public class BitmapUtil extends Activity {
    String label = "";

    // scales by a fixed density of 1.5, rounding to the nearest integer
    public static int dpToPx(Context context, float value) {
        // For example, 60 gives 40, and 10 gives (int)(6.67 + 0.5) = 7.
        return (int) (value / 1.5F + 0.5F);
    }

    /**
     * Decodes without density scaling as RGB_565, which has no alpha. A resource that cannot be
     * decoded gives null, and getWidth then throws.
     */
    public static BitmapDrawable loadBitmap(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inScaled = false;
        options.inSampleSize = 1;
        // inPurgeable and inInputShareable let older Android versions discard the pixels and
        // decode them again under memory pressure; newer versions ignore both flags.
        options.inPurgeable = true;
        options.inJustDecodeBounds = false;
        options.inInputShareable = true;

        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
        // Images at least 400 x 200 are decoded again at half size per side, for example 800 x 400
        // becomes 400 x 200.
        if ((bitmap.getWidth() >= 400) && (bitmap.getHeight() >= 200)) {
            options.inSampleSize = 2;
            // The same options object is reused, so the sample size is the only difference between
            // the two decodes.
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * Both references are taken before the view is cleared, so the view never draws a recycled
     * bitmap. Each must be a BitmapDrawable or null, or the cast throws.
     */
    public static void recycleImage(ImageView imageView) {
        BitmapDrawable background = (BitmapDrawable) imageView.getBackground();
        BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
        // Resource 0 clears the view's background and image.
        imageView.setBackgroundResource(0);
        imageView.setImageResource(0);
        if (background != null) {
            background.setCallback(null);
            // The callback is cleared first so the drawable no longer refers back to the view.
            background.getBitmap().recycle();
        }
        if (drawable != null) {
            drawable.setCallback(null);
            drawable.getBitmap().recycle();
        }
    }

    /**
     * resId is not read; this always decodes car_kefutanchuan, and ARGB_8888 keeps alpha.
     */
    public static BitmapDrawable loadServiceBitmap(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // ARGB_8888 takes four bytes per pixel against two for RGB_565, and there is no half-size
        // second decode here.
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inScaled = false;
        options.inSampleSize = 1;
        options.inPurgeable = true;
        options.inJustDecodeBounds = false;
        options.inInputShareable = true;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.car_kefutanchuan, options);

        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * resId is not read; this always decodes party_double_award_bg.
     */
    public static BitmapDrawable loadDoubleAwardBitmap(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inScaled = false;
        options.inSampleSize = 1;
        options.inPurgeable = true;
        options.inJustDecodeBounds = false;
        options.inInputShareable = true;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.party_double_award_bg, options);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * A null view is skipped, but a collection is still requested.
     */
    public static void recycle(View view) {
        if (view != null) {
            BitmapDrawable background = (BitmapDrawable) view.getBackground();
            view.setBackgroundResource(0);
            if (background != null) {
                background.setCallback(null);
                background.getBitmap().recycle();
            }
        }
        // System.gc only requests a collection; the runtime may ignore the request.
        System.gc();
    }
}
