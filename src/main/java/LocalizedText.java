/**
 * One text of the interface in each of the client's languages, indexed by language id (EN, DE, FR,
 * PT, NL, ES). A language with no text of its own shows the English one.
 */
public class LocalizedText {
	// The English texts; the other languages show them too.
	static LocalizedText loadingText = new LocalizedText("Loading - ");
	static LocalizedText loadingMessage = new LocalizedText("Loading - please wait.");
	static LocalizedText millionsSuffix = new LocalizedText("M");
	static LocalizedText thousandsSuffix = new LocalizedText("K");
	static LocalizedText DEFAULT_MAP_NAME = new LocalizedText("Map");

	/**
	 * Indexed by language id; entries may be null and the array may be shorter than the language
	 * list.
	 */
	String[] texts;

	/**
	 * Stores the array it is given as is, without copying it.
	 */
	LocalizedText(String... texts) {
		this.texts = texts;
	}

	/**
	 * Uses the language's id as an index, falls back to entry 0 when that slot is missing or null,
	 * and gives an empty string when entry 0 is missing too. E.g. with texts {"Map"} and language
	 * id 2, the id is past the end, so "Map" is returned.
	 */
	public String get(Language language, int dummy) {
		int id = language.getIdAt(0);
		if (id < this.texts.length && this.texts[id] != null) {
			return this.texts[id];
		}
		return this.texts.length > 0 && this.texts[0] != null ? this.texts[0] : "";
	}

	/**
	 * This and the four methods below all return exactly what get returns.
	 */
	public String getText(Language language, int dummy) {
		return this.get(language, dummy);
	}

	public String translate(Language language, int dummy) {
		return this.get(language, dummy);
	}

	public String localize(Language language, int dummy) {
		return this.get(language, dummy);
	}

	public String lookup(Language language, int dummy) {
		return this.get(language, dummy);
	}

	public String getLocalizedString(Language language, int dummy) {
		return this.get(language, dummy);
	}
}
