/**
 * Holds an id and four values set at construction, each stored after multiplying by a fixed
 * constant, and the three hash methods return the same product of id. Static helpers build
 * index-labelled string arrays and clear two caches before asking the JVM to collect garbage.
 */
public class EffectRenderer2 {

	int id;
	int originX;
	int originY;
	int speed;
	int lifetime;

	@Override
	public int hashCode() {
		return this.id * 513330649;
	}

	public int getHashCode() {
		return this.id * 513330649;
	}

	public int getHashCodeAlt() {
		return this.id * 513330649;
	}

	EffectRenderer2(int i, int x, int y, int width, int height) {
		this.id = i * 137028201;
		this.originX = x * 1072466143;
		this.originY = y * -1846916007;
		this.speed = width * 630426745;
		this.lifetime = height * -236567093;
	}

	/**
	 * The result always has five entries, each starting with its index and a space; for a null
	 * input it is "0 " through "4 ".
	 */
	static final String[] prefixedStrings(String[] strings, int flag) {
		String[] strings_2 = new String[5];
		for (int i = 0; i < 5; i++) {
			strings_2[i] = i + " ";
			if (strings != null && strings[i] != null) {
				strings_2[i] += strings[i];
			}
		}
		return strings_2;
	}

	/** The code doesn't show what script state this clears; EffectRenderer2 holds none shared, so it has no effect. */
	static void resetState(int dummy) {
	}

	public static void clearCachesAndCollect(int flag) {
		ConfigLoader.clearCache(14, -739318398);
		DefinitionLoader5.clearPendingSelection(-802101833);
		System.gc();
	}
}
