public class Texture2 extends Texture {
}
