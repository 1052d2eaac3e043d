/*
 * Wraps one level of a DxRenderTargetTexture as a render target whose Direct3D surface is fetched
 * lazily and cached in surfaceHandle, where zero means none is held. The getters create the
 * surface on first use. The state callbacks release the surface at once and unregister the handle
 * from the renderer. The releaseSurface variants and finalize instead pass it to the renderer's
 * releaseLater and keep the registration. After any release, a later getter fetches a fresh
 * surface.
 */
import jagdx.IDirect3DTexture;
import jagdx.IUnknown;

public class SurfaceLevelHandle implements DxSurfaceSource, DxRenderTarget {
    int surfaceLevel;
    DxRenderTargetTexture owner;
    long surfaceHandle;

    @Override
    public void onStateC() {
        // Resetting the field to zero after releasing keeps a second call, or a later release
        // path, from releasing the same reference twice.
        if (surfaceHandle != 0L) {
            IUnknown.Release(surfaceHandle);
            surfaceHandle = 0L;
        }
        owner.context.unregister(this);
    }

    void releaseSurfaceNow() {
        releaseSurface();
    }

    @Override
    public int getOwnerWidth() {
        return owner.getHeight();
    }

    @Override
    public void onStateB() {
        if (surfaceHandle != 0L) {
            IUnknown.Release(surfaceHandle);
            surfaceHandle = 0L;
        }
        owner.context.unregister(this);
    }

    @Override
    public void onStateA() {
        if (surfaceHandle != 0L) {
            IUnknown.Release(surfaceHandle);
            surfaceHandle = 0L;
        }
        owner.context.unregister(this);
    }

    @Override
    public void releaseSurface() {
        if (surfaceHandle != 0L) {
            owner.context.releaseLater(surfaceHandle);
            surfaceHandle = 0L;
        }
    }

    @Override
    public int getOwnerHeight() {
        return owner.getWidth();
    }

    @Override
    public int getOwnerHeightB() {
        return owner.getWidth();
    }

    @Override
    public long getSurfaceHandle() {
        // On level 2, for example, the first call stores GetSurfaceLevel(owner.handle, 2); later
        // calls return that same value until a release sets the field back to zero.
        if (surfaceHandle == 0L) {
                surfaceHandle = IDirect3DTexture.GetSurfaceLevel(owner.handle, surfaceLevel);
        }
        return surfaceHandle;
    }

    @Override
    public int getOwnerHeightC() {
        return owner.getWidth();
    }

    @Override
    public int getOwnerHeightD() {
        return owner.getWidth();
    }

    @Override
    public int getOwnerWidthB() {
        return owner.getHeight();
    }

    @Override
    public int getOwnerWidthC() {
        return owner.getHeight();
    }

    void releaseSurfaceNowB() {
        releaseSurface();
    }

    @Override
    public void finalize() {
        releaseSurface();
    }

    SurfaceLevelHandle(DxRenderTargetTexture owner, int surfaceLevel) {
        this.surfaceLevel = surfaceLevel;
        this.owner = owner;
            // Registering here means every handle, including each one made by the owner's view
            // factories, is known to the renderer until a state callback unregisters it.
            this.owner.context.register(this);
    }

    @Override
    public int getOwnerWidthD() {
        return owner.getWidth();
    }

    @Override
    public long getSurfaceHandleB() {
        if (surfaceHandle == 0L) {
                surfaceHandle = IDirect3DTexture.GetSurfaceLevel(owner.handle, surfaceLevel);
        }
        return surfaceHandle;
    }

    @Override
    public long getSurfaceHandleC() {
        if (surfaceHandle == 0L) {
                surfaceHandle = IDirect3DTexture.GetSurfaceLevel(owner.handle, surfaceLevel);
        }
        return surfaceHandle;
    }

    @Override
    public long getSurfaceHandleD() {
        if (surfaceHandle == 0L) {
            surfaceHandle = IDirect3DTexture.GetSurfaceLevel(owner.handle, surfaceLevel);
        }
        return surfaceHandle;
    }

    @Override
    public void releaseSurfaceB() {
        if (surfaceHandle != 0L) {
            owner.context.releaseLater(surfaceHandle);
            surfaceHandle = 0L;
        }
    }

    @Override
    public void releaseSurfaceC() {
        if (surfaceHandle != 0L) {
            owner.context.releaseLater(surfaceHandle);
            surfaceHandle = 0L;
        }
    }

    @Override
    public void releaseSurfaceD() {
        if (surfaceHandle != 0L) {
            owner.context.releaseLater(surfaceHandle);
            surfaceHandle = 0L;
        }
    }
}
