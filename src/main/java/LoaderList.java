/**
 * The definition loaders registered at start-up, in the order they were added.
 */
public class LoaderList {
	final java.util.ArrayList<DefinitionLoader6> loaders = new java.util.ArrayList<>();

	void addLoader(DefinitionLoader6 loader, int dummy) {
		loaders.add(loader);
	}
}
