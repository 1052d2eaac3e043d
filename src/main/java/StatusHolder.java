public class StatusHolder {
}
