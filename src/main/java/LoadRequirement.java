/**
 * A requirement on the machine that the client checks before it starts a feature.
 */
public interface LoadRequirement {
	ByteUtils getKind(int levelHint);

	/**
	 * Only the A check takes a level hint; B and C take nothing.
	 */
	int checkFeatureLevelA(int levelHint);

	int checkFeatureLevelB();

	int checkFeatureLevelC();

	ByteUtils getDefaultKind();
}
