/**
 * Gives the material definition with an id, as the ground drawing looks up tints by material.
 */
public interface MaterialProvider {
	/**
	 * What an unknown id returns is up to the implementing class.
	 */
	MaterialDefinition getMaterial(int id, int dummy);
}
