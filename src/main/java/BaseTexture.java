/*
 * Wraps a native texture handle that subclasses create, registering itself with its
 * DirectXRenderer when constructed. The handle can be dropped in two ways. The state callbacks
 * release it at once through IUnknown.Release and unregister the texture. freeHandle, reached from
 * finalize and its aliases, passes the handle to the device's releaseLater instead.
 */
import jagdx.IUnknown;

@SuppressWarnings("unused")
public abstract class BaseTexture implements DeviceResource {
    /**
     * Zero means no native object is held, and every release path checks this before freeing.
     */
    long handle = 0L;

    DirectXRenderer device;

    TextureFormat format;
    ScriptOpHandler handler;
    boolean mipmapped;

    public void onStateB() {
        if (handle != 0L) {
            IUnknown.Release(handle);
            handle = 0L;
        }
        device.unregister(this);
    }

    long getHandle() {
        return handle;
    }

    public void onBind(RenderListener listener) {
    }

    public void onDetach(RenderListener listener) {
    }

    void freeHandle() {
        long h = handle;
        if (h != 0L) {
            // Zeroing the field after queuing keeps a repeated call from queuing the same handle
            // twice.
            device.releaseLater(h);
            handle = 0L;
        }
    }

    @Override
    public void finalize() {
        freeHandle();
    }

    long getNativeHandle() {
        return handle;
    }

    public void onStateC() {
        if (handle != 0L) {
            IUnknown.Release(handle);
            handle = 0L;
        }
        device.unregister(this);
    }

    void releaseHandle() {
        freeHandle();
    }

    void closeHandle() {
        freeHandle();
    }

    long getTextureHandle() {
        return handle;
    }

    BaseTexture(DirectXRenderer device, TextureFormat format, ScriptOpHandler handler, boolean mipmaps, int unused) {
        this.device = device;
        this.format = format;
        this.handler = handler;
        this.mipmapped = mipmaps;
        // Runs before the subclass constructor creates the handle, so the device holds the texture
        // while its handle is still 0.
        device.register(this);
    }

    public void onStateA() {
        if (handle != 0L) {
            IUnknown.Release(handle);
            handle = 0L;
        }
        device.unregister(this);
    }

    public void onUnbind(RenderListener listener) {
    }
}
