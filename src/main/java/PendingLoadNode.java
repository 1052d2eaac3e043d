public class PendingLoadNode {
}
