public class MonoFont {
}
