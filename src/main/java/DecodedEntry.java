/**
 * An entry read by LoadManager.readDefinition (a texture operation): a type byte picks the subclass, then each
 * attribute id is handed to decodeAttribute, and tick runs once all are read. pendingState is
 * stored scrambled (written as state * 363715621).
 */
public abstract class DecodedEntry extends RSBitsBuffer {
	/**
	 * Public but stored scaled, so any writer must multiply by the same constant the decoder uses.
	 * Otherwise a reader gets a different number.
	 */
	public int pendingState;

	/** Reads the data of one attribute; it must consume exactly that attribute's bytes. */
	abstract void decodeAttribute(int attribute, RSByteBuffer buffer, byte dummy);

	/** Runs once after every attribute has been read. */
	abstract void tick(int dummy);
}
