public class AnimationDefinition {
	/** The archive this item's worn models are read from; ModelStore sets it. */
	ArchiveCache modelArchive;

	/** The two head model ids for the given body type, from custom when given. */
	int[] headModelIds(boolean female, FrameDefinition custom) {
		if (custom != null) {
			return female ? custom.scalesB : custom.scalesA;
		}
		return female ? new int[] { this.baseScaleY * 771368397, this.baseScaleY1 * -284891111 }
				: new int[] { this.baseScaleX * 1437789381, this.baseScaleX1 * 62037749 };
	}

	/** The three worn body model ids for the given body type, from custom when given. */
	int[] bodyModelIds(boolean female, FrameDefinition custom) {
		if (custom != null) {
			return female ? custom.offsetsB : custom.offsetsA;
		}
		return female ? new int[] { this.baseOffsetY * -319990519, this.baseOffsetY1 * 1355712231, this.baseOffsetY2 * 1104977985 }
				: new int[] { this.baseOffsetX * 1362351553, this.baseOffsetX1 * 124168539, this.baseOffsetX2 * -222672999 };
	}

	boolean modelsReady(int[] ids) {
		boolean ready = true;
		synchronized (this.modelArchive) {
			for (int id : ids) {
				if (id != -1 && !this.modelArchive.isFilePresent(id, 0, 0)) {
					ready = false;
				}
			}
		}
		return ready;
	}

	/** The listed models merged into one, recoloured and retextured as custom says; null when none is listed. */
	MeshData loadModels(int[] ids, FrameDefinition custom) {
		MeshData[] parts = new MeshData[ids.length];
		int count = 0;
		synchronized (this.modelArchive) {
			for (int id : ids) {
				if (id != -1) {
					MeshData part = MeshData.load(this.modelArchive, id, 0);
					if (part != null) {
						parts[count++] = part;
					}
				}
			}
		}
		if (count == 0) {
			return null;
		}
		for (int index = 0; index < count; index++) {
			if (parts[index].version < 13) {
				parts[index].scale(2);
			}
		}
		MeshData mesh = count == 1 ? parts[0] : new MeshData(parts, count);
		// The item's own recolour source lists are not shown (no item decoder): custom colours and
		// textures replace the base ones only where the definition lists base ones.
		if (custom != null && this.baseColors != null && custom.colors != null) {
			for (int index = 0; index < this.baseColors.length && index < custom.colors.length; index++) {
				mesh.recolor(this.baseColors[index], custom.colors[index]);
			}
		}
		if (custom != null && this.baseTextures != null && custom.textures != null) {
			for (int index = 0; index < this.baseTextures.length && index < custom.textures.length; index++) {
				mesh.retexture(this.baseTextures[index], custom.textures[index]);
			}
		}
		return mesh;
	}

	/** Whether the head models for the body type are in the archive. */
	public boolean isReady(boolean female, FrameDefinition custom, byte dummy) {
		return this.modelsReady(this.headModelIds(female, custom));
	}

	public MeshData build(boolean female, FrameDefinition custom, int dummy) {
		return this.loadModels(this.headModelIds(female, custom), custom);
	}

	/** Whether the worn body models for the body type are in the archive. */
	public boolean isAnimReady(boolean female, FrameDefinition custom, int dummy) {
		return this.modelsReady(this.bodyModelIds(female, custom));
	}

	public MeshData buildAnimated(boolean female, FrameDefinition custom, int dummy) {
		return this.loadModels(this.bodyModelIds(female, custom), custom);
	}

	// What this does the code does not show.
	public Model buildAnimated(Renderer renderer, int flags, int frame, ModelBuilder modelBuilder, AnimationState animState, int animA, int animB, int animC, int yaw, byte dummy) {
		return null;
	}
	// Nothing in the code decodes a parameter table into this definition, so a parameter always
	// takes the default the caller gives.
	public int getIntValue(int paramId, int defaultValue, byte dummy) {
		return defaultValue;
	}
	public String getStringValue(int paramId, String defaultValue, int dummy) {
		return defaultValue;
	}
	/** A font's metrics; the same as FontLoader.loadFont. */
	public static RenderContext load(ArchiveCache archive, int id, int unused) {
		return FontLoader.loadFont(archive, id, unused);
	}
	public int altModelSlot1;
	public int altModelSlot2;
	public int altSecondaryModelSlot1;
	public int angleX;
	public int angleY;
	public int angleZ;
	public int animationSpeed;
	public short[] baseColors;
	public int baseOffsetX;
	public int baseOffsetX1;
	public int baseOffsetX2;
	public int baseOffsetY;
	public int baseOffsetY1;
	public int baseOffsetY2;
	public int baseScaleX;
	public int baseScaleX1;
	public int baseScaleY;
	public int baseScaleY1;
	public short[] baseTextures;
	public static int cameraYaw;
	public int categoryA;
	public int categoryB;
	public int categoryC;
	public int categoryD;
	public static int defaultValue;
	public boolean enabled;
	public int extent;
	public boolean flag;
	public static boolean flagA;
	public static boolean flagB;
	public int iconId;
	public static int indexA;
	public static int indexB;
	public String label;
	public int linkedId;
	public int modelSlot1;
	public int modelSlot2;
	public String name;
	public String[] names;
	public int offsetX;
	public int offsetY;
	public static String[] options;
	public int parentId;
	public int positionX;
	public int positionY;
	public int positionZ;
	public int secondaryModelSlot1;
	public int sizeX;
	public int sizeY;
	public int sizeZ;
	public int stackable;
	public String stringValue;
	public static String suffix;
	public String[] textOptions;
	public static int valueA;
	public static int valueB;
	public static int valueC;
	public int weight;
	/** The definition shown for a stack of count; no count variants are decoded, so this one. */
	public AnimationDefinition getFrame(int count, int dummy) {
		return this;
	}
	public Model getModel(Renderer renderer, int flags, int frame, Object modelBuilder, Object animState, int animA, int animB, int animC, int yaw, byte dummy) {
		return this.buildModel(renderer, flags, frame, modelBuilder, animState, animA, animB, animC, yaw, dummy);
	}
	// What this does the code does not show.
	public Model buildModel(Renderer renderer, int flags, int frame, Object modelBuilder, Object animState, int animA, int animB, int animC, int yaw, byte dummy) {
		return null;
	}
	/** A font's metrics (the text component's font); the same as FontLoader.loadFont. */
	public static RenderContext loadRenderContext(ArchiveCache archive, int id, int dummy) {
		return FontLoader.loadFont(archive, id, dummy);
	}
	/** A parameter's value, or the default given; the same as getIntValue. */
	public int resolve(int paramId, int defaultValue, byte dummy) {
		return this.getIntValue(paramId, defaultValue, dummy);
	}
}
