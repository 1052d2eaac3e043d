public class ConsoleCommands {
}
