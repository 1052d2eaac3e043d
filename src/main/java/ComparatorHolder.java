public class ComparatorHolder {
	/** Orders and formats item parameter values. */
	public static ItemComparator comparator;
}
