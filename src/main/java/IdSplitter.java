/**
 * How an archive-wide id splits into group and file for the settings definitions
 * (DefinitionLoader2).
 */
public class IdSplitter {
	// One of the ScreenMode groups with a shift; the code doesn't show which one.
	static ScreenMode settingsSplitter;
}
