/*
 * Creates a SurfaceTexture on a given GL texture id and a Surface over it for a producer to draw
 * into, and tells StreamSDK through OPTION_SURFACE_AVAILABLE each time a frame arrives.
 * updateSurfaceTexture latches the newest frame into the texture. It needs initSurfaceTextureProxy
 * to have run first, or it throws NullPointerException.
 */
package cloud.quanerel.stream;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public class SurfaceTextureProxy implements SurfaceTexture.OnFrameAvailableListener {
    private SurfaceTexture mSurfaceTexture;
    private Surface mSurface;

    public Surface initSurfaceTextureProxy(int textureId) {
        // A second init lets the previous session's surface and texture go
        if (mSurface != null) mSurface.release();
        if (mSurfaceTexture != null) mSurfaceTexture.release();
        mSurfaceTexture = new SurfaceTexture(textureId);
        // The producer gets this buffer size unless it sets its own.
        mSurfaceTexture.setDefaultBufferSize(1920, 1080);
        mSurface = new Surface(mSurfaceTexture);
        mSurfaceTexture.setOnFrameAvailableListener(this);
        return mSurface;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        StreamSDK.getInstance().setOption(Option.OPTION_SURFACE_AVAILABLE, String.valueOf(1));
    }

    public void updateSurfaceTexture() {
        mSurfaceTexture.updateTexImage();
    }
}
