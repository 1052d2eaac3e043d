/**
 * The world map area NamedEntryTable.getDefaultSound hands out (the first commit names its type
 * SoundEffect there, another class under that name).
 */
public class SoundDefaults {
	static MapRegion defaultSound;
}
