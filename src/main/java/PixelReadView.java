/**
 * A texture level that can be read: sampled, or read back after it was drawn into.
 */
public class PixelReadView extends TextureView {
}
