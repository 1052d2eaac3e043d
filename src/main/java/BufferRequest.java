/**
 * Tracks a byte buffer being filled, where data.length includes trailer extra bytes at the end.
 * Every int getter uses the same formula: 0 while no buffer is attached, otherwise the buffer
 * position times a fixed constant, divided as integers by data.length minus trailer. Every byte
 * getter returns the buffer's own data array only after loading is cleared and the scaled position
 * reaches that bound, and throws otherwise. The static loadModel builds and caches models by id.
 */
public class BufferRequest extends CacheRequest {
	RSByteBuffer buffer;
	int offset;
	byte trailer;

	// The multiplier already scales the position to a percentage of the expected length.
	@Override
	int getLoadedSize() {
		// A null buffer returns 0. When data.length equals trailer the divisor is 0, and the
		// division throws ArithmeticException.
		if (buffer == null) {
			return 0;
		}
		return (855291756 * buffer.position
				/ (buffer.data.length - trailer));
	}

	@Override
	byte[] getDataAt(int dummy) {
		// Both checks must pass: loading must be cleared, and the position, scaled by a different
		// constant from the progress getters, must reach data.length minus trailer. The whole
		// array is returned, trailer bytes included.
		if (!loading
				&& (-463893485 * buffer.position
						>= buffer.data.length - trailer)) {
			return buffer.data;
		}
		throw new RuntimeException();
	}

	@Override
	int getProgressAt(int dummy) {
		if (buffer == null) {
			return 0;
		}
		return (855291756 * buffer.position
				/ (buffer.data.length - trailer));
	}

	@Override
	byte[] getData() {
		if (!loading
				&& (-463893485 * buffer.position
						>= buffer.data.length - trailer)) {
			return buffer.data;
		}
		throw new RuntimeException();
	}

	BufferRequest() {
		/* empty */
	}

	@Override
	byte[] getRawData() {
		if (!loading
				&& (-463893485 * buffer.position
						>= buffer.data.length - trailer)) {
			return buffer.data;
		}
		throw new RuntimeException();
	}

	@Override
	byte[] getCompressedData() {
		if (!loading
				&& (-463893485 * buffer.position
						>= buffer.data.length - trailer)) {
			return buffer.data;
		}
		throw new RuntimeException();
	}

	@Override
	int getAvailable() {
		if (buffer == null) {
			return 0;
		}
		return (855291756 * buffer.position
				/ (buffer.data.length - trailer));
	}

	@Override
	int getProgress() {
		if (buffer == null) {
			return 0;
		}
		return (855291756 * buffer.position
				/ (buffer.data.length - trailer));
	}

	@Override
	int getTotalSize() {
		if (buffer == null) {
			return 0;
		}
		return (855291756 * buffer.position
				/ (buffer.data.length - trailer));
	}

	@Override
	byte[] getDecodedData() {
		if (!loading
				&& (-463893485 * buffer.position
						>= buffer.data.length - trailer)) {
			return buffer.data;
		}
		throw new RuntimeException();
	}

	@Override
	int getPercent() {
		if (buffer == null) {
			return 0;
		}
		return (855291756 * buffer.position
				/ (buffer.data.length - trailer));
	}

	@Override
	byte[] getBackupData() {
		if (!loading
				&& (-463893485 * buffer.position
						>= buffer.data.length - trailer)) {
			return buffer.data;
		}
		throw new RuntimeException();
	}

	public static Model loadModel(Renderer renderer, int fValue, int tValue, int eaValue,
			int yOffset, int modelId, byte dummy) {
		// The model id doubles as the cache key. On a miss the mesh comes from the model archive,
		// and meshes below version 13 get upgradeFormat(2) first. The built model is then stored
		// in the cache.
		long cacheKey = (long) modelId;
		Model model = ((Model) ModelCaches.modelCache
				.get(cacheKey));
		int flags = 2055;
		if (null == model) {
			MeshData builder
					= MeshData.load(ArchiveRegistry.modelArchive,
							modelId, 0);
			if (builder == null) {
				return null;
			}
			if (builder.version < 13) {
				builder.upgradeFormat(2);
			}
			model = (renderer.createModel(builder, flags,
					1594705185 * ModelDefinition2.instanceCounter, 64, 768));
			ModelCaches.modelCache.put(model, cacheKey);
		}
		// The calls below go to the object returned by duplicate, not to the cached reference.
		// Each is skipped when its argument is 0, and yOffset is the middle argument of ia.
		model = model.duplicate((byte) 6, flags, true);
		if (fValue != 0) {
			model.f(fValue);
		}
		if (tValue != 0) {
			model.t(tValue);
		}
		if (0 != eaValue) {
			model.EA(eaValue);
		}
		if (0 != yOffset) {
			model.ia(0, yOffset, 0);
		}
		return model;
	}
}
