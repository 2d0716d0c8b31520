/*
 * Contract for transforming a bitmap at a given size as a coroutine, with a tag.
 */
package bitmaps;

import android.graphics.Bitmap;

import kotlin.coroutines.Continuation;

import z1.f_2;

public interface BitmapTransformer {
    Object transform(p1.a_2 context, Bitmap bitmap, final f_2 imageSize, Continuation<? super Bitmap> continuation);

    String getTag();
}
