/*
 * Stand-in update server data: writes the plainest form of each file the client's jobs read
 * into the StandInCache.
 */
final class StandInContent {
	static void write(StandInCache cache) {
	}
}
