/**
 * Holds one static font reference, shared by everything that reads it.
 */
public class TinyFontHolder {
	/** The world map's 11-point label font, made while the map loads. */
	static ClientContext font11;
}
