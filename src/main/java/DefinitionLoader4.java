/**
 * Supplies SpriteDefinition entries by id through a ResourceCache built with 64, reading and
 * decoding the archive file only on a miss. The three getSprite variants differ only in the byte
 * constant passed to readFile. The class also holds static archive and canvas references for other
 * code, plus two static helpers: one reads a SettingsEntry from a buffer and one computes a
 * checksum.
 */
public class DefinitionLoader4 implements DefinitionProvider {
	static ArchiveCache scriptArchive;
	static ArchiveCache store;
	ResourceCache resourceCache = new ResourceCache(64);
	ArchiveCache archiveCache;
	public static int sharedCount;
	public static ArchiveCache sharedArchiveCache;
	public static AbstractCanvas canvas;

	public SpriteDefinition getSprite(int id) {
		SpriteDefinition entry;
		synchronized (resourceCache) {
			entry = (SpriteDefinition) resourceCache.getCached(id);
		}
		if (entry != null)
			return entry;
		// Unlike the FileOpener cache, archiveCache is locked and read with no null check, so the
		// loader needs a non-null archive.
		byte[] data;
		synchronized (archiveCache) {
			data = archiveCache.readFile(
					-1902066431 * ScreenMode.spriteMode.id, id, (byte) 54);
		}
		// Missing data yields an undecoded SpriteDefinition that is cached anyway, so later calls
		// for the id return it without retrying the read.
		entry = new SpriteDefinition();
		if (data != null)
			entry.decodeAll(new RSByteBuffer(data), 230892923);
		synchronized (resourceCache) {
			resourceCache.put(entry, id);
		}
		return entry;
	}

	public SpriteDefinition getSprite(int id, byte dummy) {
		SpriteDefinition entry;
		synchronized (resourceCache) {
			entry = (SpriteDefinition) resourceCache.getCached(id);
		}
		if (entry != null)
			return entry;
		byte[] data;
		synchronized (archiveCache) {
			data = archiveCache.readFile(
					-1902066431 * ScreenMode.spriteMode.id, id, (byte) 84);
		}
		entry = new SpriteDefinition();
		if (data != null)
			entry.decodeAll(new RSByteBuffer(data), 230892923);
		synchronized (resourceCache) {
			resourceCache.put(entry, id);
		}
		return entry;
	}

	public SpriteDefinition getSprite2(int id) {
		SpriteDefinition entry;
		synchronized (resourceCache) {
			entry = (SpriteDefinition) resourceCache.getCached(id);
		}
		if (entry != null)
			return entry;
		byte[] data;
		synchronized (archiveCache) {
			data = archiveCache.readFile(
					-1902066431 * ScreenMode.spriteMode.id, id, (byte) 33);
		}
		entry = new SpriteDefinition();
		if (data != null)
			entry.decodeAll(new RSByteBuffer(data), 230892923);
		synchronized (resourceCache) {
			resourceCache.put(entry, id);
		}
		return entry;
	}

	public DefinitionLoader4(ClientState2 state, Language language,
			ArchiveCache cache) {
		// cache must not be null, because the next line calls it directly.
		archiveCache = cache;
		archiveCache.getFileCountAt(
				ScreenMode.spriteMode.id * -1902066431, (byte) 99);
	}

	/**
	 * Reads six fields in a fixed order: four readValue calls, one readWideValue and one unsigned
	 * byte. The buffer must hold them in that same order.
	 */
	static SettingsEntry decodeSettings(RSByteBuffer buffer, byte i) {

		int type = buffer.readValue((byte) -8);
		int model = buffer.readValue((byte) 57);
		int hue = buffer.readValue((byte) -34);
		int saturation = buffer.readValue((byte) 50);
		int luminance = buffer.readWideValue((byte) 0);
		int youtubeMember = buffer.readUnsignedByte();
		return new SettingsEntry(type, model, hue, saturation, luminance, youtubeMember);
	}

	/**
	 * Delegates to LabelNode.crc32, passing 0 as the start and offset as the next argument.
	 */
	public static int computeHash(byte[] data, int offset, int length) {
		return LabelNode.crc32(data, 0, offset, -861520257);
	}
}
