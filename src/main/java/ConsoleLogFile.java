public class ConsoleLogFile {
}
