/*
 * Picks the detector class for the running SDK level and attaches the listener before returning
 * it.
 */
package com.nd.hy.android.reader.image.widget.photoview.gesture;

import android.content.Context;
import android.os.Build;

public final class GestureDetectorFactory
{

    public static ScaleDragDetector create(Context context, OnGestureListener listener)
    {
        final int sdkVersion = Build.VERSION.SDK_INT;
        ScaleDragDetector detector;

        // Below Eclair the detector reads one pointer only; from Eclair up to Froyo it adds
        // multi-pointer dragging; Froyo and later also get pinch scaling.
        if (sdkVersion < Build.VERSION_CODES.ECLAIR)
        {
            detector = new CupcakeGestureDetector(context);
        }
        else if (sdkVersion < Build.VERSION_CODES.FROYO)
        {
            detector = new EclairGestureDetector(context);
        }
        else
        {
            detector = new FroyoGestureDetector(context);
        }


        // Attached here because the detectors call the listener without a null check.
        detector.setOnGestureListener(listener);

        return detector;
    }

}
