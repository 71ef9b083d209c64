/*
 * Creates a Surface backed by a SurfaceTexture on a given GL texture for frames to be drawn into,
 * and on each new frame sends setting 200 with value "1" to the stream client.
 */
package cloud.quanerel.stream;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public class UpdateTextureProxy implements SurfaceTexture.OnFrameAvailableListener {
    public Surface surface;
    public SurfaceTexture surfaceTexture;

    public UpdateTextureProxy() {
    }

    public Surface initUpdateTextureProxy(int textureID) {
        surfaceTexture = new SurfaceTexture(textureID);
        surfaceTexture.setDefaultBufferSize(1920, 1080);
        surface = new Surface(surfaceTexture);
        surfaceTexture.setOnFrameAvailableListener(this);
        return surface;
    }

    public void updateSurfaceTexture() {
        // Must run on the thread whose GL context owns the texture, and only after
        // initUpdateTextureProxy has set surfaceTexture.
        surfaceTexture.updateTexImage();
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // triggered when a new frame is available
        StreamClientImpl.getInstance().updateSettings(200, String.valueOf(1));
    }
}
