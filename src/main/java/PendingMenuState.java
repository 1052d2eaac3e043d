public class PendingMenuState {
}
