public class PendingHandleHolder {
}
