/*
 * Stand-in update server: answers the client's update-server requests from a StandInCache.
 */
import java.net.ServerSocket;

final class StandInUpdateServer {
	StandInUpdateServer(ServerSocket socket, StandInCache cache) {
	}

	void start() {
	}
}
