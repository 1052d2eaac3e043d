/*
 * Stand-in update server data: the cache that StandInServer serves, built in memory at start.
 * Holds each index's groups, and writes the reference tables (255/N) and the signed master index
 * (255/255) in the formats the client's decoders read.
 */
import java.math.BigInteger;

final class StandInCache {
	StandInCache(BigInteger modulus, BigInteger privateExponent) {
	}

	/** Adds a group of one file (file id 0). */
	void putGroup(int index, int group, byte[] data) {
	}

	/** Adds a group of one file (file id 0) under a name the client looks the group up by. */
	void putNamedGroup(int index, int group, String name, byte[] data) {
	}

	/** Adds a group of several files (file ids 0 to files.length - 1). */
	void putFiles(int index, int group, byte[][] files) {
	}

	/** The container the update server sends for index and group, or null when there is none. */
	byte[] container(int index, int group) {
		return null;
	}
}
