public class RotatedShape {
}
