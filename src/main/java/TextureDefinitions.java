public class TextureDefinitions {
}
