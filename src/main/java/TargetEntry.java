public class TargetEntry {
}
