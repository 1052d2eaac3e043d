/**
 * The bit store shared by the loaders.
 */
public class BitStoreHolder {
	static BitStore bitStore;
}
