/**
 * Abstract Filter base that keeps the PackedFlagSet array passed to its package-private
 * constructor.
 */
public abstract class FilterHolder implements Filter {

	public PackedFlagSet[] flagSets;

	FilterHolder(PackedFlagSet[] flagSets) {
		this.flagSets = flagSets;
	}
}
