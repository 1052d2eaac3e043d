/*
 * Creates a native cube texture with faces of size by size and fills all six faces from int pixel
 * arrays through the device's shared scratch buffer. Mipmaps are requested only when the caller
 * asks for them and the device reports support. The bind and state callbacks defer to BaseTexture,
 * and each schedule method queues the texture with the device through enqueueRelease.
 */
import jagdx.IDirect3DCubeTexture;
import jagdx.IDirect3DDevice;

import java.nio.ByteBuffer;

@SuppressWarnings("unused")
public class CubeTexture extends BaseTexture implements CubeTextureResource {
    int size;

    CubeTexture(DirectXRenderer device, int size, boolean mipmaps, int[][] faceData) {
        // The last argument is the pixel count over all six faces, for example 1536 for size 16.
        super(device, TextureFormat.CUBE, ScriptOpHandler.DEFAULT, mipmaps && device.mipmapSupported, size * size * 6);
        this.size = size;

        // Read after the super call, so it already includes the device mipmap-support check.
        if (mipmapped) {
            handle = IDirect3DDevice.CreateCubeTexture(
                    device.device, size, 0, 1024, 21, 1);
        } else {
            handle = IDirect3DDevice.CreateCubeTexture(
                    device.device, size, 1, 0, 21, 1);
        }

        ByteBuffer staging = device.scratchBuffer;
        for (int face = 0; face < 6; face++) {
            // Resetting the position makes each face's ints start at the beginning of the scratch
            // buffer, overwriting the previous face, so faceData needs six arrays that each fit
            // the buffer.
            staging.clear();
            staging.asIntBuffer().put(faceData[face]);

            // Uploads level 0 of this face from the scratch memory with a row pitch of four bytes
            // per int pixel, for example 256 for size 64.
            IDirect3DCubeTexture.Upload(handle, face, 0, 0, 0, size, size, size * 4,
                    0, device.scratchBufferAddress);
        }
    }

    @Override
    public void onUnbind(RenderListener listener) {
        super.onUnbind(listener);
    }

    @Override
    public void onStateA() {
        super.onStateA();
    }

    @Override
    public void onBind(RenderListener listener) {
        super.onUnbind(listener);
    }

    @Override
    public void onStateB() {
        super.onStateA();
    }

    @Override
    public void onStateC() {
        super.onStateA();
    }

    @Override
    public void scheduleReleaseLater() {
        device.enqueueRelease(this);
    }

    @Override
    public void scheduleRelease() {
        device.enqueueRelease(this);
    }

    @Override
    public void scheduleReleaseAsync() {
        device.enqueueRelease(this);
    }

    @Override
    public void onDetach(RenderListener listener) {
        super.onUnbind(listener);
    }

    @Override
    public void scheduleReleaseDeferred() {
        device.enqueueRelease(this);
    }
}
