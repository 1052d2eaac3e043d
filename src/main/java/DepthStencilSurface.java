/*
 * Wraps a native Direct3D depth-stencil surface whose size and format are fixed when it is built:
 * the constructor creates the surface through IDirect3DDevice.CreateDepthStencilSurface and
 * registers the wrapper with its DirectXRenderer. The handle is released in one of two ways.
 * releaseAndDetach, destroy and dispose call IUnknown.Release at once and then unregister.
 * releaseHandle, free, freeHandle and disposeHandle pass the handle to the renderer's releaseLater
 * and leave the registration in place. Both paths zero the handle, so a repeat call does nothing
 * to the native object.
 */
import jagdx.IDirect3DDevice;
import jagdx.IUnknown;

public class DepthStencilSurface
  implements DxDepthSurface {
  DirectXRenderer device;
  ScriptOpHandler opHandler;
  int width;
  int height;
  /**
   * A value of 0 means no live native surface; every release method checks for it before acting.
   */
  long handle = 0L;

  @Override
  public void releaseAndDetach() {
    if (this.handle != 0L) {
      IUnknown.Release(this.handle);
      this.handle = 0L;
    }

    // Runs even when the handle was already zero, so the wrapper leaves the renderer's registry
    // after an earlier deferred release too.
    this.device.unregister(this);
  }

  @Override
  public int getWidth() {
    return this.width;
  }

  @Override
  public long getHandle() {
    return this.handle;
  }

  void freeSurface() {
    free();
  }

  @Override
  public long getSurfaceHandle() {
    return this.handle;
  }

  @Override
  public void releaseHandle() {
    if (this.handle != 0L) {
      // Handing the handle to releaseAndDetach's immediate Release path is avoided here; the
      // renderer frees it later and the wrapper stays registered.
      this.device.releaseLater(this.handle);
      this.handle = 0L;
    }

  }

  @Override
  public void finalize() {
    // Goes through free, so a surface still held at finalization is queued with releaseLater
    // instead of being released directly on the finalizer's thread.
    free();
  }

  @Override
  public int getSurfaceWidth() {
    return this.width;
  }

  @Override
  public int getTargetWidth() {
    return this.width;
  }

  @Override
  public int getBufferWidth() {
    return this.width;
  }

  @Override
  public int getAttachmentWidth() {
    return this.width;
  }

  DepthStencilSurface(DirectXRenderer renderer, ScriptOpHandler format, int width, int height) {
    this.device = renderer;
    this.width = width;
    this.height = height;
    this.opHandler = format;
    // The pixel format comes from DirectXRenderer.getFormat, mapped from the stored handler object
    // rather than passed in directly.
    this.handle = IDirect3DDevice.CreateDepthStencilSurface(this.device.device, this.width, this.height, DirectXRenderer.getFormat(this.opHandler), 0, 0, false);
    this.device.register(this);
  }

  @Override
  public int getHeight() {
    return this.height;
  }

  @Override
  public void destroy() {
    if (this.handle != 0L) {
      IUnknown.Release(this.handle);
      this.handle = 0L;
    }

    this.device.unregister(this);
  }

  @Override
  public void dispose() {
    if (this.handle != 0L) {
      IUnknown.Release(this.handle);
      this.handle = 0L;
    }

    this.device.unregister(this);
  }

  void disposeSurface() {
    free();
  }

  @Override
  public void free() {
    if (this.handle != 0L) {
      this.device.releaseLater(this.handle);
      this.handle = 0L;
    }

  }

  @Override
  public long getNativeHandle() {
    return this.handle;
  }

  @Override
  public long getNativePointer() {
    return this.handle;
  }

  @Override
  public void freeHandle() {
    if (this.handle != 0L) {
      this.device.releaseLater(this.handle);
      this.handle = 0L;
    }

  }

  @Override
  public int getTargetHeight() {
    return this.height;
  }

  @Override
  public void disposeHandle() {
    if (this.handle != 0L) {
      this.device.releaseLater(this.handle);
      this.handle = 0L;
    }

  }

  @Override
  public int getAttachmentHeight() {
    return this.height;
  }
}
