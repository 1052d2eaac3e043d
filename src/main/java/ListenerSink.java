/**
 * What a framebuffer can take as an attachment: a canvas's pixel, raster or depth buffer.
 */
public interface ListenerSink {
}
