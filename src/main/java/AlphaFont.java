public class AlphaFont {
}
