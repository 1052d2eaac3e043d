/**
 * A Direct3D texture that can be drawn into: each level is handed out as a surface to attach to a
 * framebuffer. Several calls stand under more than one name.
 */
public interface RenderTexture {
	/**
	 * Each of the five forms is declared separately, so an implementation must give every one a
	 * body; surfaceLevel picks which texture level is handed out.
	 */
	DxRenderTarget createSurfaceViewA(int surfaceLevel);

	DxRenderTarget createSurfaceViewB(int surfaceLevel);

	DxRenderTarget createSurfaceViewC(int surfaceLevel);

	DxRenderTarget createSurfaceViewD(int surfaceLevel);

	DxRenderTarget createSurfaceViewE(int surfaceLevel);
}
