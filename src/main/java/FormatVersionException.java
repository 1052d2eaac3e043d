public class FormatVersionException {
}
