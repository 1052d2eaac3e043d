public class DebugCommands {
}
