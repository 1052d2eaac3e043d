/**
 * A name with an optional title shown after it, and a suffix.
 */
public class TitledEntry {
	public String name;
	public String title;
	public String suffix;
}
