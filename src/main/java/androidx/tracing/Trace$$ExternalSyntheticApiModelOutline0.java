/*
 * Static one-line helpers, each wrapping a single platform call: building a codec performance
 * point, setting a decode's preferred color space, giving a time bar gesture-exclusion rectangles,
 * and creating file-system exceptions. They share no state, so they can be called in any order.
 */
package androidx.tracing;

import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.media.MediaCodecInfo;

import androidx.media3.ui.DefaultTimeBar;

import java.nio.file.FileSystemException;
import java.nio.file.FileSystemLoopException;
import java.util.List;

public final /* synthetic */ class Trace$$ExternalSyntheticApiModelOutline0 {
    // Empty API-model stub.
    public static /* synthetic */ void m() {
    }

    public static /* synthetic */ MediaCodecInfo.VideoCapabilities.PerformancePoint m(int i, int i2, int i3) {
        // Arguments pass through unchanged as width, height and frame rate.
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(i, i2, i3);
    }

    public static /* synthetic */ void m(BitmapFactory.Options options, ColorSpace colorSpace) {
        // Only sets the field; the color space applies when these options are later used to
        // decode.
        options.inPreferredColorSpace = colorSpace;
    }

    public static /* synthetic */ void m(DefaultTimeBar timeBar, List list) {
        timeBar.setSystemGestureExclusionRects(list);
    }

    public static /* synthetic */ FileSystemException m(String str) {
        return new FileSystemException(str);
    }

    /**
     * Needs its own name because m(String) also takes one String, and return types alone cannot
     * tell overloads apart.
     */
    public static /* synthetic */ FileSystemLoopException m_2(String str) {
        return new FileSystemLoopException(str);
    }

    // Empty API-model stub.
    public static /* synthetic */ void m$1() {
    }

    // Empty API-model stub.
    public static /* synthetic */ void m$2() {
    }
}
