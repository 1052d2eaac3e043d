/*
 * A Direct3D 2D texture that can be drawn into, adapting the RenderTexture interface onto
 * D3DTexture2D. Pixel reads go through the GPU: level 0 is stretched into a temporary render
 * target, downloaded into the renderer's shared scratch buffer and then copied into the caller's
 * int array. Writes, size queries and lifecycle calls forward to the base class. Each surface-view
 * factory wraps a level in a SurfaceLevelHandle that registers itself with the renderer. Because
 * every read goes through the same scratch buffer of the renderer, reads on one renderer have to
 * run one after another.
 */
import jagdx.IDirect3DDevice;
import jagdx.IDirect3DSurface;
import jagdx.IDirect3DTexture;
import jagdx.IUnknown;

public class DxRenderTargetTexture extends D3DTexture2D implements RenderTexture {
    @Override
    public DxRenderTarget createSurfaceViewA(int surfaceLevel) {
        return new SurfaceLevelHandle(this, surfaceLevel);
    }
    @Override
    public DxRenderTarget createSurfaceViewB(int surfaceLevel) {
        return new SurfaceLevelHandle(this, surfaceLevel);
    }

    /**
     * Reads a width-by-height block with its top-left corner at (x, y) on level 0 and writes it
     * row by row into pixels, starting at offset. For example, a 32 by 16 block fills
     * pixels[offset] to pixels[offset + 511]. If the stretch fails, pixels keeps its old contents.
     */
    @Override
    public void getIntRegion(int x, int y, int width, int height, int[] pixels, int offset) {
        // Copies level 0 through a temporary render target into the context's scratch buffer.
        long surface = IDirect3DTexture.GetSurfaceLevel(handle, 0);
        // The temporary target has exactly the requested size, so StretchRect copies the source
        // rectangle one to one onto its origin without scaling.
        long renderTarget = IDirect3DDevice.CreateRenderTarget(context.device, width, height, 21, 0, 0, true);
        if (D3dResultCheck.succeeded
	    (IDirect3DDevice.StretchRect(context.device, surface, x, y, width, height,
					 renderTarget, 0, 0, width, height, 1))) {
            // A row pitch of width * 4 bytes packs rows with no gap at four bytes per pixel; a
            // 64-pixel-wide block gives 256-byte rows, matching the one-int-per-pixel read below.
            IDirect3DSurface.Download(renderTarget, 0, 0, width, height, width * 4, 16, context.scratchBufferAddress);
            // clear resets the position to zero, so the int view made next starts at the first
            // downloaded pixel rather than where an earlier use left the buffer. That view throws
            // BufferUnderflowException if the buffer holds fewer than width * height ints.
            context.scratchBuffer.clear();
            // get copies width * height ints into pixels starting at offset; entries outside
            // that range are left untouched.
            context.scratchBuffer.asIntBuffer().get(pixels, offset, width * height);
        }
        // Both surfaces are released whether or not the copy succeeded, since GetSurfaceLevel and
        // CreateRenderTarget each hand back a reference this method holds.
        IUnknown.Release(surface);
        IUnknown.Release(renderTarget);
    }

    /**
     * Hands the size, format and handler to the D3DTexture2D constructor together with two fixed
     * arguments, so every instance of this class is built with the same extra settings.
     */
    DxRenderTargetTexture(DirectXRenderer context, TextureFormat textureformat, ScriptOpHandler script_op_handler, int width, int height) {
        super(context, textureformat, script_op_handler, width, height, 1025, 0);
    }

    @Override
    public int getHeight() {
        return super.getHeight();
    }

    @Override
    public float scaleV(float f) {
        return super.scaleV(f);
    }

    @Override
    public void onStateC() {
        super.onStateA();
    }

    @Override
    public boolean isSwappable() {
        return super.isSwappable();
    }

    @Override
    public boolean isDeferred() {
        return super.isLocked();
    }

    @Override
    public void setClampModes(boolean horizontal, boolean vertical) {
        super.setClampModes(horizontal, vertical);
    }

    @Override
    public DxRenderTarget createSurfaceViewC(int surfaceLevel) {
        return new SurfaceLevelHandle(this, surfaceLevel);
    }

    @Override
    public void putIntRegionDirect(int x, int y, int width, int height, int[] pixels, int offset, int stride) {
        super.putIntRegionDirect(x, y, width, height, pixels, offset, stride);
    }

    @Override
    public void queueForRecycle() {
        super.queueForRecycle();
    }

    @Override
    public void onUnbind(RenderListener renderlistener) {
        super.onUnbind(renderlistener);
    }

    @Override
    public void queueForUpload() {
        super.queueForRecycle();
    }

    @Override
    public void onStateB() {
        super.onStateA();
    }

    @Override
    public void setFilterModes(boolean horizontal, boolean vertical) {
        super.setClampModes(horizontal, vertical);
    }

    /**
     * The logical, pixel and storage widths all report the same base width.
     */
    @Override
    public int getLogicalWidth() {
        return super.getWidth();
    }

    @Override
    public int getPixelWidth() {
        return super.getWidth();
    }

    @Override
    public int getStorageWidth() {
        return super.getWidth();
    }

    @Override
    public float scaleU(float f) {
        return super.scaleV(f);
    }

    @Override
    public float scaleX(float f) {
        return super.scaleV(f);
    }

    @Override
    public float normalizeV(float f) {
        return super.normalizeU(f);
    }

    @Override
    public float normalizeY(float f) {
        return super.normalizeU(f);
    }

    @Override
    public boolean isWritable() {
        return super.isSwappable();
    }

    @Override
    public boolean isTransient() {
        return super.isSwappable();
    }

    /**
     * Same GPU read-back as getIntRegion: the block is stretched into a fresh render target of its
     * own size, downloaded through the scratch buffer and copied into pixels from offset. On a
     * failed stretch pixels is untouched, and both surfaces are still released.
     */
    @Override
    public void getIntRegionDirect(int x, int y, int width, int height, int[] pixels, int offset) {
        long surface = IDirect3DTexture.GetSurfaceLevel(handle, 0);
        long renderTarget = IDirect3DDevice.CreateRenderTarget(context.device, width, height, 21, 0, 0, true);
        if (D3dResultCheck.succeeded
	    (IDirect3DDevice.StretchRect(context.device, surface, x, y, width, height,
					 renderTarget, 0, 0, width, height, 1))) {
            IDirect3DSurface.Download(renderTarget, 0, 0, width, height, width * 4, 16, context.scratchBufferAddress);
            context.scratchBuffer.clear();
            context.scratchBuffer.asIntBuffer().get(pixels, offset, width * height);
        }
        IUnknown.Release(surface);
        IUnknown.Release(renderTarget);
    }

    @Override
    public boolean isMipmapped() {
        return super.isSwappable();
    }

    @Override
    public void setWrapModes(boolean horizontal, boolean vertical) {
        super.setClampModes(horizontal, vertical);
    }

    @Override
    public void onStateA() {
        super.onStateA();
    }

    @Override
    public float normalizeU(float f) {
        return super.normalizeU(f);
    }

    /**
     * Routed to the base putIntRegionDirect, so both int put paths share one implementation and
     * pass stride through unchanged.
     */
    @Override
    public void putIntRegion(int x, int y, int width, int height, int[] pixels, int offset, int stride) {
        super.putIntRegionDirect(x, y, width, height, pixels, offset, stride);
    }

    /**
     * Performs the same read-back as getIntRegion; the only range checks are those that
     * IntBuffer.get makes on pixels and on the scratch buffer.
     */
    @Override
    public void getIntRegionChecked(int x, int y, int width, int height, int[] pixels, int offset) {
        long surface = IDirect3DTexture.GetSurfaceLevel(handle, 0);
        long renderTarget = IDirect3DDevice.CreateRenderTarget(context.device, width, height, 21, 0, 0, true);
        if (D3dResultCheck.succeeded
	    (IDirect3DDevice.StretchRect(context.device, surface, x, y, width, height,
					 renderTarget, 0, 0, width, height, 1))) {
            IDirect3DSurface.Download(renderTarget, 0, 0, width, height, width * 4, 16, context.scratchBufferAddress);
            context.scratchBuffer.clear();
            context.scratchBuffer.asIntBuffer().get(pixels, offset, width * height);
        }
        IUnknown.Release(surface);
        IUnknown.Release(renderTarget);
    }

    @Override
    public void setAddressModes(boolean horizontal, boolean vertical) {
        super.setClampModes(horizontal, vertical);
    }

    @Override
    public boolean isIndexed() {
        return super.isSwappable();
    }

    @Override
    public boolean isRetained() {
        return super.isLocked();
    }

    @Override
    public boolean isCached() {
        return super.isLocked();
    }

    @Override
    public void putByteRegionUpload(int x, int y, int width, int height, byte[] data, TextureFormat textureformat, int offset, int stride) {
        super.putByteRegion(x, y, width, height, data, textureformat, offset, stride);
    }

    @Override
    public void queueForDownload() {
        super.queueForRecycle();
    }

    @Override
    public void queueForRelease() {
        super.queueForRecycle();
    }

    /**
     * All four byte-region writers (this one, Upload, Direct and Checked) end in the base
     * putByteRegion with identical arguments.
     */
    @Override
    public void putByteRegion(int x, int y, int width, int height, byte[] data, TextureFormat textureformat, int offset, int stride) {
        super.putByteRegion(x, y, width, height, data, textureformat, offset, stride);
    }

    @Override
    public DxRenderTarget createSurfaceViewD(int surfaceLevel) {
        return new SurfaceLevelHandle(this, surfaceLevel);
    }

    /**
     * Same read-back once more, written with fully qualified jagdx calls; it behaves like
     * getIntRegion.
     */
    @Override
    public void getIntRegionCopy(int x, int y, int width, int height, int[] pixels, int offset) {
        long surface = IDirect3DTexture.GetSurfaceLevel(handle, 0);
        long renderTarget = IDirect3DDevice.CreateRenderTarget(context.device, width, height, 21, 0, 0, true);
        if (D3dResultCheck.succeeded(jagdx.IDirect3DDevice.StretchRect(context.device, surface, x, y, width, height, renderTarget, 0, 0, width, height, 1))) {
            jagdx.IDirect3DSurface.Download(renderTarget, 0, 0, width, height, width * 4, 16, context.scratchBufferAddress);
            context.scratchBuffer.clear();
            context.scratchBuffer.asIntBuffer().get(pixels, offset, width * height);
        }
        jagdx.IUnknown.Release(surface);
        jagdx.IUnknown.Release(renderTarget);
    }

    @Override
    public int getWidth() {
        return super.getWidth();
    }

    @Override
    public DxRenderTarget createSurfaceViewE(int surfaceLevel) {
        return new SurfaceLevelHandle(this, surfaceLevel);
    }

    @Override
    public void onDetach(RenderListener renderlistener) {
        super.onUnbind(renderlistener);
    }

    @Override
    public void onBind(RenderListener renderlistener) {
        super.onUnbind(renderlistener);
    }

    @Override
    public int getStorageHeight() {
        return super.getHeight();
    }

    @Override
    public boolean isLocked() {
        return super.isLocked();
    }

    @Override
    public void putByteRegionDirect(int x, int y, int width, int height, byte[] data, TextureFormat textureformat, int offset, int stride) {
        super.putByteRegion(x, y, width, height, data, textureformat, offset, stride);
    }

    @Override
    public void putByteRegionChecked(int x, int y, int width, int height, byte[] data, TextureFormat textureformat, int offset, int stride) {
        super.putByteRegion(x, y, width, height, data, textureformat, offset, stride);
    }
}
