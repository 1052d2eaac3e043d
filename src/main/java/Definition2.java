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

	/**
	 * The loader that supplies the sprite archive and the auxCache sprite cache; hasLoadedModel
	 * and getSprite dereference it, so it must be set before either is called.
	 */
	DefinitionCache3 owner;
	/**
	 * Kept scrambled: decode stores the read id times -1154542941, and every reader multiplies by
	 * -2088554229 before using it as a file id.
	 */
	int textureId = 1154542941;
	boolean scaled;
	int outlineColor;

	Definition2() {
	}

	/**
	 * Reads opcode-tagged fields until opcode 0: 1 carries an unsigned short sprite id, 2 a
	 * three-byte colour, and 3 has no payload and only sets scaled; other opcodes read nothing
	 * further.
	 */
	void decode(RSByteBuffer buffer, int dummy) {
		for (;;) {
			int opcode = buffer.readUnsignedByte();
			if (opcode == 0) {
				break;
			}
			if (opcode == 1) {
				this.textureId = buffer.readUnsignedShort(0) * -1154542941;
			} else if (opcode == 2) {
				// The three-byte colour is stored scrambled as well, multiplied by -1167942901.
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
		// The shared definition cache is cleared while holding its monitor, so a thread
		// synchronizing on it never sees it half cleared.
		synchronized (CachedDefinition.definitionCache) {
			CachedDefinition.definitionCache.clear();
		}
		if (all) {
			AssetGroup.clearCache();
		}
	}

	/** True once the sprite file is ready in the sprite archive. */
	boolean hasLoadedModel(int dummy) {
		// Uses the same unscrambled id as getSprite, so true here means getSprite can go on to
		// load the file.
		return owner.secondaryArchive.isFileReadyAt(this.textureId * -2088554229, (byte) 0);
	}

	/** The sprite as getSprite gives it, for callers passing the mirror flag as an int. */
	AbstractCanvas getModel(Renderer renderer, int rotation, int mirror, short dummy) {
		// Any non-zero mirror counts as mirrored.
		return getSprite(renderer, rotation, mirror != 0, dummy);
	}

	/**
	 * The sprite turned by rotation quarter turns clockwise, mirrored first when mirror is set;
	 * null while the sprite file is not ready. Each form is kept in the owner's sprite cache.
	 */
	AbstractCanvas getSprite(Renderer renderer, int rotation, boolean mirror, short dummy) {
		int spriteId = this.textureId * -2088554229;
		// One cache entry per sprite, turn and mirror. Sprite 5, rotation 6, mirrored gives 5 | 2L
		// << 32 | 1L << 34 = 25769803781; rotation 2 gives the same key, since only the low two
		// bits of rotation count.
		long key = (long) spriteId | (long) (rotation & 0x3) << 32 | (mirror ? 1L << 34 : 0L);
		AbstractCanvas sprite;
		// The lock is held only for the lookup and the put, never while loading or turning pixels,
		// so two threads may build the same sprite at once.
		synchronized (owner.auxCache) {
			sprite = (AbstractCanvas) owner.auxCache.getCached(key);
		}
		if (sprite != null) {
			return sprite;
		}
		// Nothing is cached on a null return, so a caller can ask again each frame until the file
		// is ready.
		if (!owner.secondaryArchive.isFileReadyAt(spriteId, (byte) 0)) {
			return null;
		}
		AbstractBuffer image = ModelLoader.loadFromArchive(owner.secondaryArchive, spriteId);
		if (image == null) {
			return null;
		}
		int width = image.getWidth();
		int height = image.getHeight();
		int[] pixels = image.getPixels(false);
		if (mirror) {
			int[] flipped = new int[pixels.length];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					// Each row is reversed: with width 3, the row a b c becomes c b a.
					flipped[y * width + x] = pixels[y * width + width - 1 - x];
				}
			}
			pixels = flipped;
		}
		for (int turn = 0; turn < (rotation & 0x3); turn++) {
			int[] turned = new int[pixels.length];
			// A clockwise quarter turn: column x of the source becomes row x, read bottom up.
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					// Width 3, height 2 rows a b c and d e f come out as three rows of width 2: d
					// a, e b, f c.
					turned[x * height + height - 1 - y] = pixels[y * width + x];
				}
			}
			pixels = turned;
			// The sizes swap after each turn, so the next turn and createSprite index the turned
			// shape.
			int swap = width;
			width = height;
			height = swap;
		}
		sprite = renderer.createSprite(pixels, 0, width, width, height, 0);
		synchronized (owner.auxCache) {
			owner.auxCache.put(sprite, key);
		}
		return sprite;
	}
}
