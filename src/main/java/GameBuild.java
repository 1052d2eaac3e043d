public class GameBuild {
	/** The client build, pushed by scripts; stored scaled, read with -579129661. */
	static int buildNumber;
	/** Receives level, x and y from map-area lookups. */
	static int[] scratchInts = new int[3];
	/** Counter behind unique ids; stored scaled, read with 1607564355. */
	static int uidCounter;
}
