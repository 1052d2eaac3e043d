/*
 * Acts as a Direct3D render target for an AWT Canvas, held as three COM handles: swap chain, back
 * buffer and depth-stencil surface. rebuild and recreate first release any handles. When
 * reuseSwapChain is set they then borrow the device's swap chain 0 and its depth-stencil surface.
 * Otherwise they create an additional swap chain and a matching depth-stencil surface at width by
 * height. Either way they register the surface with the owning DirectXRenderer. The release
 * methods free each non-zero handle, zero it and unregister. Binding sets the render target and
 * the depth stencil on the device and sets active, so a later rebuild binds the new handles again.
 */
import jagdx.D3DPRESENT_PARAMETERS;
import jagdx.IDirect3DDevice;
import jagdx.IDirect3DSwapChain;
import jagdx.IUnknown;

import java.awt.Canvas;

public class HardwareD3dSurface extends HardwareSurface implements
		DeviceResource, ResettableSurface {
	long swapChain;
	long backBuffer;
	long depthStencil;
	DirectXRenderer owner;
	Canvas canvas;
	D3DPRESENT_PARAMETERS presentParameters;
	/**
	 * Set to true by every makeCurrent variant and to false by isReady and isReadyAlt; rebuild and
	 * recreate bind again only while it is true.
	 */
	boolean active = false;
	int width;
	int height;
	/**
	 * Chooses between borrowing the device's own swap chain and creating an additional one; fixed
	 * at construction.
	 */
	boolean reuseSwapChain = false;

	/**
	 * Clears active and detaches the depth-stencil surface from the device, returning whether that
	 * call's result counts as success.
	 */
	@Override
	boolean isReady() {
		active = false;
		return D3dResultCheck.succeeded(IDirect3DDevice.SetDepthStencilSurface(
				owner.device, 0L));
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	/**
	 * The handles are released before the optional device reset, so none of this surface's handles
	 * is held while the device resets. The new size is stored before rebuild because rebuild sizes
	 * the back buffer and the depth stencil from it.
	 */
	@Override
	void onResize(int newWidth, int newHeight) {
		destroy();
		width = newWidth;
		height = newHeight;
		if (reuseSwapChain)
			owner.resetDevice();
		rebuild();
		// The base version notifies the owner only if this is its current surface, and that
		// happens after the new handles exist.
		super.onResize(newWidth, newHeight);
	}

	/**
	 * active is set before the device calls, so even a failed bind leaves it true and the next
	 * rebuild tries to bind again.
	 */
	@Override
	public boolean makeCurrentAlt() {
		active = true;
		if (D3dResultCheck.isFailure(IDirect3DDevice.SetRenderTarget(
				owner.device, 0, backBuffer)))
			return false;
		if (D3dResultCheck.isFailure(IDirect3DDevice.SetDepthStencilSurface(
				owner.device, depthStencil)))
			return false;
		// The base call notifies the owner and returns true, so true means both device calls
		// succeeded.
		return super.makeCurrent();
	}

	@Override
	public int getWidthAlt5() {
		return width;
	}

	/**
	 * Ignores x and y and presents the swap chain, returning Present's result code; the
	 * swapBuffers and skipSync variants all do the same.
	 */
	@Override
	public int skipSync(int x, int y) {
		return (IDirect3DSwapChain.Present(swapChain, 0));
	}

	@Override
	public boolean makeCurrentAlt2() {
		active = true;
		if (D3dResultCheck.isFailure(IDirect3DDevice.SetRenderTarget(
				owner.device, 0, backBuffer)))
			return false;
		if (D3dResultCheck.isFailure(IDirect3DDevice.SetDepthStencilSurface(
				owner.device, depthStencil)))
			return false;
		return super.makeCurrent();
	}

	/**
	 * Each handle is released only while it is non-zero and is zeroed after release, so a repeated
	 * call releases no handle twice; unregister still runs on every call.
	 */
	@Override
	public void destroy() {
		if (backBuffer != 0L) {
			IUnknown.Release(backBuffer);
			backBuffer = 0L;
		}
		if (depthStencil != 0L) {
			IUnknown.Release(depthStencil);
			depthStencil = 0L;
		}
		if (swapChain != 0L) {
			IUnknown.Release(swapChain);
			swapChain = 0L;
		}
		owner.unregister(this);
	}

	/**
	 * Frees the native handles before the base finalizer runs.
	 */
	void finalizeAlt() throws Throwable {
		releaseResources();
		super.finalize();
	}

	@Override
	public int swapBuffers() {
		return (IDirect3DSwapChain.Present(swapChain, 0));
	}

	void releaseResources() {
		if (backBuffer != 0L) {
			IUnknown.Release(backBuffer);
			backBuffer = 0L;
		}
		if (depthStencil != 0L) {
			IUnknown.Release(depthStencil);
			depthStencil = 0L;
		}
		if (swapChain != 0L) {
			IUnknown.Release(swapChain);
			swapChain = 0L;
		}
		owner.unregister(this);
	}

	@Override
	public int skipSyncAlt(int x, int y) {
		return (IDirect3DSwapChain.Present(swapChain, 0));
	}

	@Override
	public int getHeightAlt() {
		return height;
	}

	@Override
	void onResizeAlt2(int newWidth, int newHeight) {
		destroy();
		width = newWidth;
		height = newHeight;
		if (reuseSwapChain)
			owner.resetDevice();
		rebuild();
		super.onResize(newWidth, newHeight);
	}

	@Override
	public int getWidthAlt2() {
		return width;
	}

	@Override
	public int getWidthAlt() {
		return width;
	}

	@Override
	public int getWidthAlt3() {
		return width;
	}

	@Override
	public int swapBuffersAlt2() {
		return (IDirect3DSwapChain.Present(swapChain, 0));
	}

	@Override
	public int skipSyncAlt2(int x, int y) {
		return (IDirect3DSwapChain.Present(swapChain, 0));
	}

	void finalizeAlt2() throws Throwable {
		releaseResources();
		super.finalize();
	}

	@Override
	public boolean makeCurrent() {
		active = true;
		if (D3dResultCheck.isFailure(IDirect3DDevice.SetRenderTarget(
				owner.device, 0, backBuffer)))
			return false;
		if (D3dResultCheck.isFailure(IDirect3DDevice.SetDepthStencilSurface(
				owner.device, depthStencil)))
			return false;
		return super.makeCurrent();
	}

	@Override
	public int swapBuffersAlt() {
		return (IDirect3DSwapChain.Present(swapChain, 0));
	}

	@Override
	public boolean makeCurrentAlt3() {
		active = true;
		if (D3dResultCheck.isFailure(IDirect3DDevice.SetRenderTarget(
				owner.device, 0, backBuffer)))
			return false;
		if (D3dResultCheck.isFailure(IDirect3DDevice.SetDepthStencilSurface(
				owner.device, depthStencil)))
			return false;
		return super.makeCurrent();
	}

	@Override
	public int getWidthAlt4() {
		return width;
	}

	@Override
	public int getHeightAlt2() {
		return height;
	}

	@Override
	public void rebuild() {
		destroy();
		// The parameters describe a windowed chain with one back buffer at the cached width and
		// height.
		presentParameters = new D3DPRESENT_PARAMETERS(canvas);
		presentParameters.Windowed = true;
		presentParameters.BackBufferCount = 1;
		presentParameters.BackBufferWidth = width;
		presentParameters.BackBufferHeight = height;
		// Either use the device's implicit swap chain or create an additional one.
		if (reuseSwapChain) {
			// The back buffer is buffer 0 of swap chain 0, and the depth stencil is the device's
			// own, so both follow the device's present settings.
			swapChain = (IDirect3DDevice.GetSwapChain(owner.device, 0));
			backBuffer = (IDirect3DSwapChain.GetBackBuffer(swapChain, 0, 0));
			depthStencil = (IDirect3DDevice
					.GetDepthStencilSurface(owner.device));
		} else {
			// Fills the remaining parameters from the renderer's adapter, device type and
			// antialiasing setting. On failure it throws before any new handle exists, leaving the
			// surface released and unregistered.
			if (!DirectXRenderer.configurePresentParameters(owner.adapterOrdinal,
					owner.deviceType, owner.direct3d, owner.antialiasing,
					presentParameters))
				throw new RuntimeException();
			// The depth-stencil surface takes its format and multisample type and quality from the
			// configured parameters, so it matches the additional swap chain it is paired with.
			int depthFormat = (presentParameters.AutoDepthStencilFormat);
			swapChain = (IDirect3DDevice.CreateAdditionalSwapChain(
					owner.device, presentParameters));
			backBuffer = (IDirect3DSwapChain.GetBackBuffer(swapChain, 0, 0));
			depthStencil = (IDirect3DDevice.CreateDepthStencilSurface(
					owner.device, width, height, depthFormat,
					presentParameters.MultiSampleType,
					presentParameters.MultiSampleQuality, false));
		}
		// destroy above unregistered this surface; it holds handles again.
		owner.register(this);
		// Binding again points the device at the new back buffer and depth stencil instead of the
		// ones released by destroy.
		if (active)
			makeCurrent();
	}

	/**
	 * Performs the same steps as rebuild.
	 */
	@Override
	public void recreate() {
		destroy();
		presentParameters = new D3DPRESENT_PARAMETERS(canvas);
		presentParameters.Windowed = true;
		presentParameters.BackBufferCount = 1;
		presentParameters.BackBufferWidth = width;
		presentParameters.BackBufferHeight = height;
		if (reuseSwapChain) {
			swapChain = (IDirect3DDevice.GetSwapChain(owner.device, 0));
			backBuffer = (IDirect3DSwapChain.GetBackBuffer(swapChain, 0, 0));
			depthStencil = (IDirect3DDevice
					.GetDepthStencilSurface(owner.device));
		} else {
			if (!DirectXRenderer.configurePresentParameters(owner.adapterOrdinal,
					owner.deviceType, owner.direct3d, owner.antialiasing,
					presentParameters))
				throw new RuntimeException();
			int depthFormat = (presentParameters.AutoDepthStencilFormat);
			swapChain = (IDirect3DDevice.CreateAdditionalSwapChain(
					owner.device, presentParameters));
			backBuffer = (IDirect3DSwapChain.GetBackBuffer(swapChain, 0, 0));
			depthStencil = (IDirect3DDevice.CreateDepthStencilSurface(
					owner.device, width, height, depthFormat,
					presentParameters.MultiSampleType,
					presentParameters.MultiSampleQuality, false));
		}
		owner.register(this);
		if (active)
			makeCurrent();
	}

	@Override
	public void close() {
		if (backBuffer != 0L) {
			IUnknown.Release(backBuffer);
			backBuffer = 0L;
		}
		if (depthStencil != 0L) {
			IUnknown.Release(depthStencil);
			depthStencil = 0L;
		}
		if (swapChain != 0L) {
			IUnknown.Release(swapChain);
			swapChain = 0L;
		}
		owner.unregister(this);
	}

	@Override
	public void release() {
		if (backBuffer != 0L) {
			IUnknown.Release(backBuffer);
			backBuffer = 0L;
		}
		if (depthStencil != 0L) {
			IUnknown.Release(depthStencil);
			depthStencil = 0L;
		}
		if (swapChain != 0L) {
			IUnknown.Release(swapChain);
			swapChain = 0L;
		}
		owner.unregister(this);
	}

	/**
	 * Releases the native handles when the object is collected, covering surfaces never released
	 * explicitly.
	 */
	@Override
	public void finalize() throws Throwable {
		releaseResources();
		super.finalize();
	}

	@Override
	void onResizeAlt(int newWidth, int newHeight) {
		destroy();
		width = newWidth;
		height = newHeight;
		if (reuseSwapChain)
			owner.resetDevice();
		rebuild();
		super.onResize(newWidth, newHeight);
	}

	void releaseResourcesAlt() {
		if (backBuffer != 0L) {
			IUnknown.Release(backBuffer);
			backBuffer = 0L;
		}
		if (depthStencil != 0L) {
			IUnknown.Release(depthStencil);
			depthStencil = 0L;
		}
		if (swapChain != 0L) {
			IUnknown.Release(swapChain);
			swapChain = 0L;
		}
		owner.unregister(this);
	}

	void releaseResourcesAlt2() {
		if (backBuffer != 0L) {
			IUnknown.Release(backBuffer);
			backBuffer = 0L;
		}
		if (depthStencil != 0L) {
			IUnknown.Release(depthStencil);
			depthStencil = 0L;
		}
		if (swapChain != 0L) {
			IUnknown.Release(swapChain);
			swapChain = 0L;
		}
		owner.unregister(this);
	}

	@Override
	boolean isReadyAlt() {
		active = false;
		return D3dResultCheck.succeeded(IDirect3DDevice.SetDepthStencilSurface(
				owner.device, 0L));
	}

	HardwareD3dSurface(DirectXRenderer renderer,
			Canvas canvas, int width, int height, boolean reuse) {
		// The base constructor stores the renderer as the HardwareSurface owner; it is kept here
		// as a DirectXRenderer for device access.
		super(renderer);
		this.canvas = canvas;
		owner = renderer;
		this.width = width;
		this.height = height;
		reuseSwapChain = reuse;
		// Width, height and reuseSwapChain must be set before this call, because it sizes and
		// creates the handles from them.
		rebuild();
	}
}
