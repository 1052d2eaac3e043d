public class ConsoleHistory {
}
