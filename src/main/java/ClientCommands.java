public class ClientCommands {
}
