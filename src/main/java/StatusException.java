public class StatusException {
}
