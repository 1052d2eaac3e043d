/**
 * The region index kept across a game-state reset.
 */
public class IndexState {
	static int sharedIndex;
}
