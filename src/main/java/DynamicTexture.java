public class DynamicTexture extends Texture {
}
