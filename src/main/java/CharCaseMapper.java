/**
 * Folds accented Latin letters to their unaccented base for sorting, and stops the sound streams,
 * alongside a few shared statics. mapChar keeps case, so capitals fold to capitals and small
 * letters to small ones. Its tests run in order and the first match wins; a character that no test
 * covers comes back unchanged. initialize and releaseAudio each do nothing but call
 * SoundManager.stopStreams.
 */
public class CharCaseMapper {
	/**
	 * Stops the sound players there are before the sound system is set up again.
	 */
	public static void initialize(byte dummy) {
		SoundManager.stopStreams();
	}
	/**
	 * The base letter an accented letter sorts as (the second letter of a ligature comes from
	 * SpriteSource.foldLigature). Spanish keeps its own n with tilde.
	 */
	public static char mapChar(char c, Language language, int dummy) {
		if (c >= '\u00c0' && c <= '\u00c6') return 'A';
		if (c == '\u00c7') return 'C';
		if (c >= '\u00c8' && c <= '\u00cb') return 'E';
		if (c >= '\u00cc' && c <= '\u00cf') return 'I';
		// In Spanish, Ñ and ñ skip their test and fall through unchanged, e.g. mapChar('Ñ', ES)
		// gives 'Ñ'.
		if (c == '\u00d1' && language != Language.ES) return 'N';
		if (c >= '\u00d2' && c <= '\u00d6' || c == '\u00d8' || c == '\u0152') return 'O';
		if (c >= '\u00d9' && c <= '\u00dc') return 'U';
		if (c == '\u00dd' || c == '\u0178') return 'Y';
		if (c == '\u00df') return 's';
		if (c >= '\u00e0' && c <= '\u00e6') return 'a';
		if (c == '\u00e7') return 'c';
		if (c >= '\u00e8' && c <= '\u00eb') return 'e';
		if (c >= '\u00ec' && c <= '\u00ef') return 'i';
		if (c == '\u00f1' && language != Language.ES) return 'n';
		if (c >= '\u00f2' && c <= '\u00f6' || c == '\u00f8' || c == '\u0153') return 'o';
		if (c >= '\u00f9' && c <= '\u00fc') return 'u';
		if (c == '\u00fd' || c == '\u00ff') return 'y';
		return c;
	}
	public static void releaseAudio(byte dummy) {
		SoundManager.stopStreams();
	}
	// What this does the code does not show.
	public static void setCaseFlags(int flags, int dummy) {
	}
	public static int loadingPercent;
	public static int progressPercent;
	public static ScriptDraw scriptDraw;
	public static TerrainConfig terrainConfig;
}
