/**
 * Loads the per-model offsets applied to an object's models: for each model slot three
 * translations and three rotations, kept in a small cache by id.
 */
public class AdjustmentLoader {
	ArchiveCache archive;
	ResourceCache cache = new ResourceCache(64);

	AdjustmentLoader(ArchiveCache archive) {
		this.archive = archive;
	}

	ModelAdjustment getAdjustment(int id, int dummy) {
		ModelAdjustment adjustment;
		synchronized (this.cache) {
			adjustment = (ModelAdjustment) this.cache.getCached(id);
		}
		if (adjustment != null) {
			return adjustment;
		}
		byte[] data;
		synchronized (this.archive) {
			data = this.archive.readGroupDataSingle(id, (byte) 0);
		}
		adjustment = new ModelAdjustment();
		if (data != null) {
			RSByteBuffer buffer = new RSByteBuffer(data);
			int count = buffer.readUnsignedByte();
			int[][] offsets = new int[count][];
			for (int slot = 0; slot < count; slot++) {
				// A slot whose first byte is 0 keeps no offsets.
				if (buffer.readUnsignedByte() != 0) {
					offsets[slot] = new int[6];
					for (int i = 0; i < 6; i++) {
						offsets[slot][i] = buffer.readShort(0);
					}
				}
			}
			adjustment.offsets = offsets;
		}
		synchronized (this.cache) {
			this.cache.put(adjustment, id);
		}
		return adjustment;
	}
}
