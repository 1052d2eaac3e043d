import jagdx.IDirect3DDevice;

/**
 * FrameBuffer holding a DirectXRenderer and an array of render targets.
 */
public abstract class DirectxFrameBuffer extends FrameBuffer
{
	DirectXRenderer device;
	DxRenderTarget[] renderTargets;
}
