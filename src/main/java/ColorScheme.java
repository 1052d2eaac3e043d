public class ColorScheme {
}
