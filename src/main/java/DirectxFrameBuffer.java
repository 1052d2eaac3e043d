import jagdx.IDirect3DDevice;

/**
 * FrameBuffer holding a DirectxRenderer and an array of render targets.
 */
public class DirectxFrameBuffer extends FrameBuffer
{
	DirectxRenderer device;
	Interface26Placeholder_REMOVED[] renderTargets;
}
