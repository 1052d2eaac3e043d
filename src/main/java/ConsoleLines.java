public class ConsoleLines {
}
