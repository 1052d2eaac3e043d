public class ColouredFont {
}
