/**
 * A view of one level of a texture, read or written through a pixel buffer object, which a
 * framebuffer can also take as an attachment.
 */
public class TextureView implements ListenerSink {
}
