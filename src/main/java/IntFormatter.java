public class IntFormatter {
}
