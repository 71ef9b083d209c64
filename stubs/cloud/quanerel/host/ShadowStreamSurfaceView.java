package cloud.quanerel.host;

import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.media.ImageReader;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;

/**
 * Host stand-in (Robolectric shadow): Robolectric's SurfaceView has no surface and never tells its
 * holder's callbacks about one. This one, as a device does, gives the holder an invalid surface
 * until the view is attached and laid out, then a valid one, announced to the callbacks with
 * surfaceCreated and surfaceChanged (format and the view's size).
 */
@Implements(SurfaceView.class)
public class ShadowStreamSurfaceView extends ShadowSurfaceView {
    @RealObject
    private SurfaceView view;

    private final StreamSurfaceHolder holder = new StreamSurfaceHolder();

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }

    @Implementation
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        view.post(() -> holder.create(view.getWidth(), view.getHeight()));
    }

    public static class StreamSurfaceHolder extends FakeSurfaceHolder {
        private Surface surface;
        private ImageReader reader;

        @Override
        public Surface getSurface() {
            if (surface == null) {
                surface = new Surface(new SurfaceTexture(0));
                surface.release();
            }
            return surface;
        }

        void create(int width, int height) {
            // a buffer queue of its own gives a valid surface in legacy and in native graphics
            reader = ImageReader.newInstance(Math.max(1, width), Math.max(1, height), PixelFormat.RGBA_8888, 2);
            surface = reader.getSurface();
            for (Callback callback : new ArrayList<>(getCallbacks())) {
                callback.surfaceCreated(this);
            }
            int format = getRequestedFormat() != 0 ? getRequestedFormat() : PixelFormat.OPAQUE;
            emitSurfaceChanged(format, width, height);
        }
    }
}
