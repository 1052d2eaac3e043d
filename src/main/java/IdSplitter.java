/**
 * How an archive-wide id splits into group and file for the settings definitions
 * (DefinitionLoader2).
 */
public class IdSplitter {
	// The last of the shifted ScreenMode groups, as DefinitionLoader2's archive is the last of the
	// split archives.
	static ScreenMode settingsSplitter = ScreenMode.MODE_14;
}
