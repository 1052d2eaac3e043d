public class Handler {
}
