/**
 * The language the server says the player speaks.
 */
public class LanguageState {
	/**
	 * Null until something assigns it; this class only holds the reference.
	 */
	static Language spokenLanguage;
}
