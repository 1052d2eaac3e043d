/**
 * Holds one static Language, null until something assigns it.
 */
public class LocaleConfig {
	public static Language language;
}
