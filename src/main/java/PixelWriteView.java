/**
 * A texture level that can be written to: drawn into as a framebuffer attachment.
 */
public interface PixelWriteView extends ListenerSink {
}
