public class RenderHost extends TextureLoader implements RenderCallback, TextureSource {
}
