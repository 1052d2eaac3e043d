/**
 * One model of a spot animation's sky layer, built from a ModelDefinition: loaded from the model
 * archive on demand, then drawn turned with the layer and moved by its offsets.
 */
public class ModelTexture {
	/** Built models by model id, shared by every layer until clearCache. */
	static ResourceCache modelCache = new ResourceCache(16);

	int brightness;
	int ambient;
	int colorR;
	int colorG;
	int colorB;
	int modelId;
	int zoom;
	boolean translucent;
	int offsetX;
	int offsetY;
	int offsetZ;
	/** Draw order among a layer's visible models; the definitions carry none, so all share 0. */
	int priority;
	/**
	 * Null until prepare succeeds; draw does nothing while it is null.
	 */
	Model model;

	ModelTexture(int brightness, int ambient, int colorR, int colorG, int colorB, int modelId, int zoom,
			boolean translucent, int offsetX, int offsetY, int offsetZ) {
		this.brightness = brightness;
		this.ambient = ambient;
		this.colorR = colorR;
		this.colorG = colorG;
		this.colorB = colorB;
		this.modelId = modelId;
		this.zoom = zoom;
		this.translucent = translucent;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.offsetZ = offsetZ;
	}

	/** The code shows no rule hiding a model by place or cycle: every model that names one is shown. */
	boolean isVisible(int originX, int originY, int originZ, int cycle) {
		return this.modelId != -1;
	}

	/** Builds the model once its file is in; true when it is ready to draw. */
	boolean prepare(Renderer renderer, ModelTexture primary) {
		// Once built, the model stays on this object, so later calls skip the shared cache and its
		// lock.
		if (this.model != null) {
			return true;
		}
		// Another layer with the same model id may already have built it.
		synchronized (modelCache) {
			this.model = (Model) modelCache.getCached((long) this.modelId);
		}
		if (this.model != null) {
			return true;
		}
		// Nothing is stored for a miss, so a later call tries again.
		if (!SocketStream.modelArchive.isGroupReady(this.modelId, 0)) {
			return false;
		}
		MeshData builder = MeshData.decode(SocketStream.modelArchive, this.modelId, 0);
		// A decode that gives null also returns false and is tried again on the next call.
		if (builder == null) {
			return false;
		}
		this.model = renderer.createModel(builder, 1099776, 0, 255, 1);
		synchronized (modelCache) {
			// Shared through the cache: every ModelTexture with this id gets the same Model
			// object.
			modelCache.put(this.model, (long) this.modelId);
		}
		return true;
	}

	/** Draws the model turned like the layer (yaw and pitch) and moved by its offsets. */
	void draw(Renderer renderer, int x, int y, int width, int tileSize, int pitchStep, int yaw, int originX,
			int originY, int originZ, int invAlpha) {
		if (this.model == null) {
			return;
		}
		// The renderer's transform is put back afterwards, so the layer's rotation does not carry
		// into later draws.
		Transform2 savedTransform = renderer.getTransform();
		Transform2 rotation = new Transform2();
		rotation.setTranslation(0.0F, 0.0F, 0.0F);
		// The & 16383 wraps the negated angle into 0..16383; e.g. yaw 100 gives 16284.
		rotation.rotateAxis(0.0F, -1.0F, 0.0F, AngleTables.indexToRadians(-yaw & 16383));
		// Yaw is applied before pitch; swapping the two turns the model differently.
		rotation.rotateAxis(-1.0F, 0.0F, 0.0F, AngleTables.indexToRadians(-pitchStep & 16383));
		renderer.setTransform(rotation);
		Transform2 pose = new Transform2();
		pose.setTranslation((float) this.offsetX, (float) this.offsetY, (float) this.offsetZ);
		this.model.render(pose, null, 0);
		renderer.setTransform(savedTransform);
	}

	/**
	 * A ModelTexture that already holds its model keeps it, since prepare returns before reading
	 * the cache.
	 */
	static void clearCache() {
		synchronized (modelCache) {
			modelCache.clear((short) 0);
		}
	}
}
