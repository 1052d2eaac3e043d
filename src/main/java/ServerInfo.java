/**
 * Where the lobby server is: this machine, on the game port.
 */
public class ServerInfo {
	/**
	 * Created once when the class loads, with the host and port shown.
	 */
	static SocketSource lobbyWorld = SocketSource.createHost("localhost", 43594);
}
