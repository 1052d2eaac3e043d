public class VisibilityCheck {
}
