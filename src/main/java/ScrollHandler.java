public class ScrollHandler {
}
