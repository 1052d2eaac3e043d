/**
 * Hands out the per-model offsets applied to an object's models: for each model slot three
 * translations and three rotations. They are the transforms of the render definition
 * (ObjectDefinition, opcode 27) of the same id, as DefinitionLoader decodes it.
 */
public class AdjustmentLoader {
	DefinitionLoader loader;
	/**
	 * Every access locks the cache object itself, so threads calling getAdjustment share it.
	 */
	ResourceCache cache = new ResourceCache(64);

	AdjustmentLoader(DefinitionLoader loader) {
		this.loader = loader;
	}

	ModelAdjustment getAdjustment(int id, int dummy) {
		ModelAdjustment adjustment;
		synchronized (this.cache) {
			adjustment = (ModelAdjustment) this.cache.getCached(id);
		}
		// A hit returns the cached adjustment, so every caller of an id shares one object.
		if (adjustment != null) {
			return adjustment;
		}
		adjustment = new ModelAdjustment();
		// The lock is not held during this load, so two threads missing the same id may each build
		// an adjustment from the same definition. offsets shares the definition's transforms
		// array.
		adjustment.offsets = this.loader.getDefinition(id, 0).transforms;
		synchronized (this.cache) {
			this.cache.put(adjustment, id);
		}
		return adjustment;
	}
}
