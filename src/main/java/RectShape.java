public class RectShape {
}
