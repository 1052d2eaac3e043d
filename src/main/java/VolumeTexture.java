/*
 * Creates a single-level native volume texture in the native format mapped from its TextureFormat
 * and handler. It then copies the given bytes into that texture through the device's shared
 * scratch buffer. The bind and state callbacks defer to BaseTexture, and the three handle getters
 * return the same handle field. Each schedule method queues the texture with the device through
 * enqueueRelease rather than freeing the handle directly.
 */
import jagdx.IDirect3DDevice;
import jagdx.IDirect3DVolumeTexture;

import java.nio.ByteBuffer;

public class VolumeTexture extends BaseTexture implements VolumeTextureResource {
    int width;
    int height;
    int depth;

    @Override
    public void scheduleRelease() {
        this.device.enqueueRelease(this);
    }

    @Override
    long getHandle() {
        return this.handle;
    }

    @Override
    public void scheduleReleaseAsync() {
        this.device.enqueueRelease(this);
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
    public void onStateB() {
        super.onStateA();
    }

    @Override
    public void onStateC() {
        super.onStateA();
    }

    @Override
    public void onBind(RenderListener listener) {
        super.onUnbind(listener);
    }

    VolumeTexture(DirectXRenderer device, TextureFormat format, int width, int height, int depth, boolean mipmaps, byte[] data) {
        // The mipmapped flag is always false here, and the last argument is the voxel count, for
        // example 64 for 4 by 4 by 4.
        super(device, format, ScriptOpHandler.DEFAULT, false, width * height * depth);
        this.width = width;
        this.height = height;
        this.depth = depth;
        // Requests one level, with the native format looked up through getNativeFormat for this
        // format and the DEFAULT handler.
        this.handle = IDirect3DDevice.CreateVolumeTexture(
                this.device.device, width, height, depth, 1, 0,
                DirectXRenderer.getNativeFormat(format, this.handler), 1);
        ByteBuffer bytebuffer = this.device.scratchBuffer;
        // Resetting the position makes data copy from the buffer start; data must fit the scratch
        // buffer, or put throws BufferOverflowException.
        bytebuffer.clear();
        bytebuffer.put(data);
        // Uploads the whole box at level 0 straight from the scratch memory address, so it depends
        // on the put above having filled that memory first.
        IDirect3DVolumeTexture.Upload(this.handle, 0, 0, 0, 0, this.width, this.height, this.depth,
                this.width * (format.channelCount * 2073777007), 0, this.device.scratchBufferAddress);
    }

    @Override
    long getNativeHandle() {
        return this.handle;
    }

    @Override
    long getTextureHandle() {
        return this.handle;
    }

    @Override
    public void scheduleReleaseDeferred() {
        this.device.enqueueRelease(this);
    }

    @Override
    public void onDetach(RenderListener listener) {
        super.onUnbind(listener);
    }

    @Override
    public void scheduleReleaseLater() {
        this.device.enqueueRelease(this);
    }
}
