/**
 * How a map scene is drawn on the minimap: its sprite, whether it is scaled to the object's
 * footprint, and the colour of the box drawn under it.
 */
public class Definition2 {
	/**
	 * A client value set with the global display settings.
	 */
	static int regionValue;
	/**
	 * Set while definitions are being cleared for a fresh start.
	 */
	static boolean cleared;

	DefinitionCache3 owner;
	int textureId = 1154542941;
	boolean scaled;
	int outlineColor;

	Definition2() {
	}

	void decode(RSByteBuffer buffer, int dummy) {
		for (;;) {
			int opcode = buffer.readUnsignedByte();
			if (opcode == 0) {
				break;
			}
			if (opcode == 1) {
				this.textureId = buffer.readUnsignedShort(0) * -1154542941;
			} else if (opcode == 2) {
				this.outlineColor = buffer.readMedium((byte) 0) * -1167942901;
			} else if (opcode == 3) {
				this.scaled = true;
			}
		}
	}

	/**
	 * Drops every cached definition so each is read again; with all set, the sprite caches go
	 * too.
	 */
	static void clearDefinitions(boolean all, int dummy) {
		cleared = all;
		CacheRegistry.clearAll();
		synchronized (CachedDefinition.definitionCache) {
			CachedDefinition.definitionCache.clear();
		}
		if (all) {
			AssetGroup.clearCache();
		}
	}
}
