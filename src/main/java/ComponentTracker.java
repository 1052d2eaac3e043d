public class ComponentTracker {
}
