public class ConsoleLog {
}
