/**
 * Loads the quick-chat phrases (MessageTemplate) by id and formats the values they carry, naming
 * them through the type string provider.
 */
public class ItemComparator {
	// The code doesn't show which group of the phrase archive holds the phrases.
	static final int PHRASE_GROUP = 1;

	Language language;
	ArchiveCache phraseArchive;
	ArchiveCache menuArchive;
	TypeStringProvider provider;
	/**
	 * Holds up to 64 decoded phrases, keyed by id.
	 */
	ResourceCache phrases = new ResourceCache(64);
	/** Phrases numbered from 0, read count * 902025687. */
	public int count;
	/** Phrases numbered from 32768, read maxCount * 1138047491; the code doesn't show where they are counted, so none. */
	public int maxCount;

	public ItemComparator(Language language, ArchiveCache phraseArchive, ArchiveCache menuArchive,
			TypeStringProvider provider) {
		this.language = language;
		this.phraseArchive = phraseArchive;
		this.menuArchive = menuArchive;
		this.provider = provider;
		// The file count of the phrase group, stored scaled so that count * 902025687 reads it
		// back.
		this.count = phraseArchive.getFileCountOf(PHRASE_GROUP) * -1836535321;
		// Each new instance stores itself in LookupTables.flagTable, so the one found there is the
		// last one made.
		LookupTables.flagTable = this;
	}

	public MessageTemplate getAt(int id, int dummy) {
		// Passes straight through to get.
		return get(id, dummy);
	}

	/** The phrase with this id, decoded on first use; an empty phrase where its file is missing. */
	public MessageTemplate get(int id, int dummy) {
		MessageTemplate phrase;
		// The cache and the archive are each locked on their own and never together, so a miss
		// reads its file outside the cache lock.
		synchronized (this.phrases) {
			phrase = (MessageTemplate) this.phrases.getCached(id);
		}
		if (phrase != null) {
			return phrase;
		}
		byte[] data;
		synchronized (this.phraseArchive) {
			// A missing file gives null data, and the phrase is then left undecoded.
			data = this.phraseArchive.readFile(PHRASE_GROUP, id, (byte) 0);
		}
		phrase = new MessageTemplate();
		// Every phrase, the empty ones too, keeps a link to the loader that made it.
		phrase.itemComparator = this;
		if (data != null) {
			phrase.decodeOpcodes(new RSByteBuffer(data), (byte) 0);
		}
		synchronized (this.phrases) {
			// Empty phrases are cached as well, so a missing id is read from the archive only
			// once.
			this.phrases.put(phrase, id);
		}
		return phrase;
	}

	/** A value read from a quick-chat message, as the provider names it, else as a number. */
	String formatValue(IdentifiedType type, int[] values, long value) {
		String name = this.provider.lookupName(type, values, value);
		// Falls back to the decimal number, giving "1234" for 1234 when the provider has no name
		// for it.
		return name != null ? name : Long.toString(value);
	}
}
