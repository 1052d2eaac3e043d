/*
 * Defines six fixed languages, each pairing an uppercase name, a lowercase code, a numeric id and
 * a Locale built from the code plus a country. byId maps ids back to instances. EN is created in
 * its field initialiser and the other five in the static block, which then fills byId from
 * createAllValues and throws on a repeated id. The getById variants return null for any index
 * outside byId. The class also carries unrelated statics and two helpers that push client values
 * onto a ScriptStack.
 */
import java.util.Locale;

public class Language implements Identifiable {
	Locale locale;
	public static Language DE;
	public static Language FR;
	public static Language PT;
	static Language NL;
	public static Language ES;
	public static Language EN = new Language("EN", "en", "English", ServerEnvironment.LIVE, 0, "GB");
	static boolean[] localeFlags;
	/** Which interfaces are loaded, by interface id. */
	static boolean[] loaded;
	/** Which groups of the primary archive are loaded, by group id. */
	static boolean[] loadedFlags;
	/** The bottom edge of the frames drawn around scroll panes. */
	static AbstractCanvas frameBottomEdge;
	int id;
	String code;
	/**
	 * Equals the number of entries createAllValues returns.
	 */
	public static final int COUNT = 6;
	static Language[] byId;
	public static CanvasAlias canvas;
	String name;

	public String getLanguageCode() {
		return this.code;
	}

	/**
	 * Only name, code, id and a Locale are kept. The Locale gets a country only when one is given;
	 * for example, PT becomes language pt with country BR, while a null country gives a Locale
	 * from the code alone.
	 */
	Language(String name, String code, String displayName, ServerEnvironment env, int id, String country) {
		this.name = name;
		this.code = code;
		// The id is stored scaled by a constant, and every reader multiplies it by another
		// constant before use, as getId and the static block do.
		this.id = 151144637 * id;
		Locale locale = null;
		if (country != null) {
			locale = new Locale(this.getLanguageCodeOf(-1016424610), country);
		}

		if (locale != null) {
			this.locale = locale;
		} else {
			this.locale = new Locale(this.getLanguageCodeOf(-57532220));
		}

	}

	public Locale getLocale(int i) {
		return this.locale;
	}

	@Override
	public int getIdAt(int i) {
		return this.id * 1100870293;
	}

	@Override
	public int getId() {
		return this.id * 1100870293;
	}

	/**
	 * Returns null for a negative index or one at or past byId.length, rather than throwing.
	 */
	public static Language getById(int index, int i) {
		return index >= 0 && index < byId.length?byId[index]:null;
	}

	@Override
	public String toString() {
		// Lower-cases with Locale.ENGLISH so the result does not depend on the default locale, as
		// it would under Turkish casing rules.
		return this.getLanguageCodeOf(-620351884).toLowerCase(Locale.ENGLISH);
	}

	public String getLowerCaseCode() {
		return this.getLanguageCodeOf(1383059574).toLowerCase(Locale.ENGLISH);
	}

	static final void pushClientFlagA(ScriptStack scriptStack, byte i) {
		// Advances intStackPointer and writes a value derived from client.timeoutValue into the
		// slot just below the new pointer, which is the new top of the stack.
		scriptStack.intStack[(scriptStack.intStackPointer += 1623393779) * 857676603 - 1] = -22094833 * client.timeoutValue;
	}

	public String getLanguageCodeValue() {
		return this.code;
	}

	public static Language getByIdAlt(int index) {
		return index >= 0 && index < byId.length?byId[index]:null;
	}

	public String getLanguageCodeString() {
		return this.code;
	}

	public String getLanguageCodeText() {
		return this.code;
	}

	public Locale getLocaleValue() {
		return this.locale;
	}

	public String getLanguageCodeOf(int i) {
		return this.code;
	}

	public Locale getLocaleAlt() {
		return this.locale;
	}

	public static Language getByIdChecked(int index) {
		return index >= 0 && index < byId.length?byId[index]:null;
	}

	public static Language[] createAllValues(byte i) {
		// Builds a fresh array each call, ordered NL, EN, FR, ES, DE, PT. That order is not id
		// order; byId is filled by id, not by position here.
		return new Language[]{NL, EN, FR, ES, DE, PT};
	}

	static final void pushClientFlagB(ScriptStack scriptStack, byte i) {
		scriptStack.intStack[(scriptStack.intStackPointer += 1623393779) * 857676603 - 1] = client.clientBuild * 845251061;
	}

	static {
		DE = new Language("DE", "de", "German", ServerEnvironment.LIVE, 1, "DE");
		FR = new Language("FR", "fr", "French", ServerEnvironment.LIVE, 2, "FR");
		PT = new Language("PT", "pt", "Portuguese", ServerEnvironment.LIVE, 3, "BR");
		// NL and ES use ServerEnvironment.WTWIP and the other four use LIVE, though the
		// constructor stores no environment.
		NL = new Language("NL", "nl", "Dutch", ServerEnvironment.WTWIP, 4, "NL");
		ES = new Language("ES", "es", "Spanish", ServerEnvironment.WTWIP, 5, "ES");
		Language[] values = createAllValues((byte)0);
		// byId is sized by the number of languages, so an id whose index falls outside that length
		// would throw while indexing.
		byId = new Language[values.length];
		Language[] all = values;

		// Index every language by its id, rejecting duplicate ids.
		for(int index = 0; index < all.length; ++index) {
			Language language = all[index];
			if(byId[language.id * 1100870293] != null) {
				throw new IllegalStateException();
			}

			byId[language.id * 1100870293] = language;
		}

	}
}
