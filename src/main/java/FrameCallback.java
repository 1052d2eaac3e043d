/** What a framebuffer takes beside its pixels: the surface handle a toolkit makes for it. */
public class FrameCallback implements SurfaceHandle {
}
