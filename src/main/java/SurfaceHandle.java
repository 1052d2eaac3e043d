/**
 * A toolkit's off-screen buffer of a given size, handed to a render target.
 */
public interface SurfaceHandle extends RenderCallback {
}
