/*
 * Stand-in game server: takes the client's login and plays a plain session with it.
 */
import java.math.BigInteger;
import java.net.ServerSocket;

final class StandInGameServer {
	StandInGameServer(ServerSocket socket, BigInteger modulus, BigInteger privateExponent) {
	}

	void start() {
	}
}
