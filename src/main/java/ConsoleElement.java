public class ConsoleElement {
}
