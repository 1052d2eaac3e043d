public class StringPrinter {
}
