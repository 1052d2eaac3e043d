public class RefreshQueue {
}
