public class ErrorReporter {
}
