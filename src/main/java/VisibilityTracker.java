public class VisibilityTracker {
}
