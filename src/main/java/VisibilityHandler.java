public class VisibilityHandler {
}
