public class ObjectAppearance {
}
