/** A titled entry of an option list; hasIcon marks one drawn with an icon after its text. */
public class OptionEntry extends TitledEntry {
	/**
	 * False by default, so an entry draws no icon unless set.
	 */
	boolean hasIcon;
}
