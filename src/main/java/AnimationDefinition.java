/**
 * Decodes an item definition from an opcode stream and turns it into models. decode reads opcode
 * and value pairs until opcode 0: the ints go in scrambled, and the recolour and retexture pairs
 * split into parallel source and target arrays. isReady and isAnimReady check that the head or
 * worn body model files are in modelArchive, and build and buildAnimated then load, merge,
 * recolour and retexture them. buildModel makes the item's own model, and getFrame picks the
 * definition to show for a stack size. modelArchive must be set before any check or load, because
 * each one synchronizes on it.
 */
public class AnimationDefinition {
	/** The archive this item's worn models are read from; ModelStore sets it. */
	ArchiveCache modelArchive;
	/** The item's own model (-1 for none), its recolour and retexture sources (their targets are baseColors and baseTextures). */
	int modelId = -1;
	short[] colorSources;
	short[] textureSources;
	/** The parameters (opcode 249): int or string values by key. */
	HashTable params;
	/** The items a stack of at least countAmounts[i] is shown as (opcodes 100-109). */
	int[] countIds;
	int[] countAmounts;

	AnimationDefinition() {
		// No worn model, the icon seen from zoom 2000.
		this.baseOffsetX = -1202272833;
		this.baseOffsetX1 = 1073127725;
		this.baseOffsetX2 = 201188183;
		this.baseOffsetY = -155502905;
		this.baseOffsetY1 = -790310103;
		this.baseOffsetY2 = -1936682945;
		this.baseScaleX = 558517747;
		this.baseScaleX1 = 2044682915;
		this.baseScaleY = -121589509;
		this.baseScaleY1 = 824708055;
		// Uses opcode 3's multiplier, so it reads back exactly as a decoded zoom of 2000 would.
		this.positionZ = 2000 * 1993005213;
		this.categoryA = 224830399;
		this.categoryB = 1266218307;
		this.categoryC = -1122881491;
		this.linkedId = -1437321915;
		// Five slots each, for opcodes 30-34 and 35-39; options never given stay null.
		this.names = new String[5];
		this.textOptions = new String[5];
	}

	/**
	 * Reads the item file: an opcode, then its value, until opcode 0. 1 the model (big smart),
	 * 2 the name, 3 the icon's zoom, 4, 5 and 6 its angles about x, y and z, 7 and 8 its offsets
	 * (signed), 9 stackable, 10 the weight (signed), 20 to 23 the worn models (a count, then big
	 * smarts: male body, female body, male head, female head), 30-34 the ground options, 35-39
	 * the inventory options, 40 recolours and 41 retextures (a count, then source and target
	 * pairs), 100-109 the count variants (item, then the least count), 249 the parameters.
	 */
	void decode(RSByteBuffer buffer) {
		// The stream must hold only opcodes decodeOpcode handles: an unhandled one reads no value,
		// so its value bytes would then be read as opcodes.
		for (int opcode = buffer.readUnsignedByte(); opcode != 0; opcode = buffer.readUnsignedByte()) {
			this.decodeOpcode(buffer, opcode);
		}
	}

	void decodeOpcode(RSByteBuffer buffer, int opcode) {
		if (opcode == 1) {
			this.modelId = buffer.readBigSmart(0);
		} else if (opcode == 2) {
			this.name = buffer.readString(2010348583);
		} else if (opcode == 3) {
			// Each int is stored under a multiplier of its own field, and readers must use the
			// matching one, as headModelIds and bodyModelIds do.
			this.positionZ = buffer.readUnsignedShort(0) * 1993005213;
		} else if (opcode == 4) {
			this.positionX = buffer.readUnsignedShort(0) * 455612291;
		} else if (opcode == 5) {
			this.positionY = buffer.readUnsignedShort(0) * -1519767165;
		} else if (opcode == 6) {
			this.angleZ = buffer.readUnsignedShort(0) * -1280747387;
		} else if (opcode == 7) {
			this.angleX = buffer.readShort(0) * 1825202603;
		} else if (opcode == 8) {
			this.angleY = buffer.readShort(0) * 268219381;
		} else if (opcode == 9) {
			// Opcode 9 carries no value; it only sets the flag.
			this.stackable = -1142967797;
		} else if (opcode == 10) {
			this.weight = buffer.readShort(0) * 1220100821;
		} else if (opcode >= 20 && opcode <= 23) {
			// The count must be at most 3; slots left unread stay -1, meaning no model.
			int[] models = new int[] {-1, -1, -1};
			int count = buffer.readUnsignedByte();
			for (int index = 0; index < count; index++) {
				models[index] = buffer.readBigSmart(0);
			}
			if (opcode == 20) {
				this.baseOffsetX = models[0] * 1202272833;
				this.baseOffsetX1 = models[1] * -1073127725;
				this.baseOffsetX2 = models[2] * -201188183;
			} else if (opcode == 21) {
				this.baseOffsetY = models[0] * 155502905;
				this.baseOffsetY1 = models[1] * 790310103;
				this.baseOffsetY2 = models[2] * 1936682945;
			} else if (opcode == 22) {
				// Opcodes 22 and 23 keep only the first two ids; a third id that was read is
				// dropped.
				this.baseScaleX = models[0] * -558517747;
				this.baseScaleX1 = models[1] * -2044682915;
			} else {
				this.baseScaleY = models[0] * 121589509;
				this.baseScaleY1 = models[1] * -824708055;
			}
		} else if (opcode >= 30 && opcode < 35) {
			// Opcode 32, for example, fills names[2].
			this.names[opcode - 30] = buffer.readString(2010348583);
		} else if (opcode >= 35 && opcode < 40) {
			this.textOptions[opcode - 35] = buffer.readString(2010348583);
		} else if (opcode == 40 || opcode == 41) {
			int count = buffer.readUnsignedByte();
			short[] sources = new short[count];
			short[] targets = new short[count];
			for (int index = 0; index < count; index++) {
				// The unsigned shorts are cast to short, so 40000 is stored as -25536.
				sources[index] = (short) buffer.readUnsignedShort(0);
				targets[index] = (short) buffer.readUnsignedShort(0);
			}
			// Both arrays come from one count, so sources and targets always have the same length.
			if (opcode == 40) {
				this.colorSources = sources;
				this.baseColors = targets;
			} else {
				this.textureSources = sources;
				this.baseTextures = targets;
			}
		} else if (opcode >= 100 && opcode < 110) {
			// Allocated on the first count opcode; variants never given stay at id 0 and amount 0,
			// which getFrame skips.
			if (this.countIds == null) {
				this.countIds = new int[10];
				this.countAmounts = new int[10];
			}
			this.countIds[opcode - 100] = buffer.readUnsignedShort(0);
			this.countAmounts[opcode - 100] = buffer.readUnsignedShort(0);
		} else if (opcode == 249) {
			int count = buffer.readUnsignedByte();
			// Only the first opcode 249 sizes the table; later ones add to the same table.
			if (this.params == null) {
				this.params = new HashTable(ClientHelpers.nextPowerOfTwo(count, (byte) 0));
			}
			for (int index = 0; index < count; index++) {
				// A type byte of 1 means a string value and any other byte an int; the key is read
				// before the value either way.
				boolean isString = buffer.readUnsignedByte() == 1;
				int key = buffer.readMedium((byte) 0);
				this.params.put(isString ? new ObjectNode(buffer.readString(2010348583)) : new IntNode(buffer.readInt((byte) 2)), key);
			}
		}
	}

	/** The two head model ids for the given body type, from custom when given. */
	int[] headModelIds(boolean female, FrameDefinition custom) {
		if (custom != null) {
			// custom's own arrays are returned, not copies; otherwise a new array is built on each
			// call, unscrambling the stored ids.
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
		// Holds the archive lock across the whole check, so the file checks are not interleaved
		// with other locked archive use.
		synchronized (this.modelArchive) {
			for (int id : ids) {
				// -1 slots count as present, so a list of only -1 is ready; every id is checked,
				// even after a miss.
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
				// Files that fail to load are skipped, so parts holds only the meshes that did
				// load, packed from index 0.
				if (id != -1) {
					MeshData part = MeshData.load(this.modelArchive, id, 0);
					if (part != null) {
						parts[count++] = part;
					}
				}
			}
		}
		// No id loaded, or every id was -1: there is nothing to build.
		if (count == 0) {
			return null;
		}
		for (int index = 0; index < count; index++) {
			// Meshes below version 13 get scale(2); newer ones are used as loaded.
			if (parts[index].version < 13) {
				parts[index].scale(2);
			}
		}
		// A single part is used as it is, with no merge.
		MeshData mesh = count == 1 ? parts[0] : new MeshData(parts, count);
		// The item's sources take its own targets, or the custom ones, which start from those.
		if (this.colorSources != null) {
			// custom.colors replaces the whole target list, and the loop stops at the shorter
			// array: 5 sources with 3 custom targets recolour only the first 3.
			short[] targets = custom != null && custom.colors != null ? custom.colors : this.baseColors;
			for (int index = 0; index < this.colorSources.length && index < targets.length; index++) {
				mesh.recolor(this.colorSources[index], targets[index]);
			}
		}
		if (this.textureSources != null) {
			short[] targets = custom != null && custom.textures != null ? custom.textures : this.baseTextures;
			for (int index = 0; index < this.textureSources.length && index < targets.length; index++) {
				mesh.retexture(this.textureSources[index], targets[index]);
			}
		}
		return mesh;
	}

	/** Whether the head models for the body type are in the archive. */
	public boolean isReady(boolean female, FrameDefinition custom, byte dummy) {
		return this.modelsReady(this.headModelIds(female, custom));
	}

	public MeshData build(boolean female, FrameDefinition custom, int dummy) {
		// Call only after isReady returns true: files that are not yet there are skipped, so an
		// early call gives an incomplete mesh or null.
		return this.loadModels(this.headModelIds(female, custom), custom);
	}

	/** Whether the worn body models for the body type are in the archive. */
	public boolean isAnimReady(boolean female, FrameDefinition custom, int dummy) {
		return this.modelsReady(this.bodyModelIds(female, custom));
	}

	public MeshData buildAnimated(boolean female, FrameDefinition custom, int dummy) {
		// Call only after isAnimReady returns true, for the same reason as build.
		return this.loadModels(this.bodyModelIds(female, custom), custom);
	}

	public Model buildAnimated(Renderer renderer, int flags, int frame, ModelBuilder modelBuilder, AnimationState animState, int animA, int animB, int animC, int yaw, byte dummy) {
		// Forwards to buildModel, which takes the builder and the state as Object.
		return this.buildModel(renderer, flags, frame, modelBuilder, animState, animA, animB, animC, yaw, dummy);
	}
	public int getIntValue(int paramId, int defaultValue, byte dummy) {
		IntNode node = this.params == null ? null : (IntNode) this.params.get(paramId);
		// The cast assumes an int value under this key; a string value makes it throw
		// ClassCastException. A missing table or key gives the default.
		return node == null ? defaultValue : 958253613 * node.timeout;
	}
	public String getStringValue(int paramId, String defaultValue, int dummy) {
		ObjectNode node = this.params == null ? null : (ObjectNode) this.params.get(paramId);
		// The cast assumes a string value under this key; an int value makes it throw
		// ClassCastException.
		return node == null ? defaultValue : (String) node.object;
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
	/** The definition shown for a stack of count: the count variant with the largest least count it reaches, else this one. */
	public AnimationDefinition getFrame(int count, int dummy) {
		// A count of 1 or less, or an item with no variants, always shows this definition.
		int shown = -1;
		if (this.countIds != null && count > 1) {
			for (int index = 0; index < this.countIds.length; index++) {
				// Keeps the last variant in index order whose amount count reaches, skipping unset
				// amounts of 0: amounts {2, 10, 100} with a count of 50 pick countIds[1].
				if (this.countAmounts[index] != 0 && count >= this.countAmounts[index]) {
					shown = this.countIds[index];
				}
			}
		}
		// The variant is looked up through the shared model store.
		return shown == -1 ? this : ModelStoreHolder.modelStore.getDefinition(shown, dummy);
	}
	public Model getModel(Renderer renderer, int flags, int frame, Object modelBuilder, Object animState, int animA, int animB, int animC, int yaw, byte dummy) {
		return this.buildModel(renderer, flags, frame, modelBuilder, animState, animA, animB, animC, yaw, dummy);
	}
	/**
	 * The item's model from its mesh (null while the mesh is not there, or when it has none),
	 * recoloured and retextured, and posed by the animation state when one is given.
	 */
	public Model buildModel(Renderer renderer, int flags, int frame, Object modelBuilder, Object animState, int animA, int animB, int animC, int yaw, byte dummy) {
		// -1, also the default, means the item has no model of its own.
		if (this.modelId == -1) {
			return null;
		}
		MeshData mesh;
		synchronized (this.modelArchive) {
			mesh = MeshData.load(this.modelArchive, this.modelId, 0);
		}
		if (mesh == null) {
			return null;
		}
		// The same version-13 rescale as in loadModels.
		if (mesh.version < 13) {
			mesh.scale(2);
		}
		AnimationState state = (AnimationState) animState;
		if (state != null) {
			// OR-ing keeps the caller's flags and adds the animation state's.
			flags |= state.getFlagsAlt(1578086599);
		}
		// A recoloured item adds 0x4000 and a retextured one 0x8000; an item with both gets 0xC000
		// on top of the other flags.
		if (this.colorSources != null) {
			flags |= 0x4000;
		}
		if (this.textureSources != null) {
			flags |= 0x8000;
		}
		// lastLoginTick is unscrambled before it is passed.
		Model model = renderer.createModel(mesh, flags, LoginManager.lastLoginTick * 569537007, 64, 768);
		// Uses the item's own targets only, never custom ones; decode makes baseColors as long as
		// colorSources, so the index stays in range.
		for (int index = 0; this.colorSources != null && index < this.colorSources.length; index++) {
			model.setColor(this.colorSources[index], this.baseColors[index]);
		}
		for (int index = 0; this.textureSources != null && index < this.textureSources.length; index++) {
			model.setTexture(this.textureSources[index], this.baseTextures[index]);
		}
		if (state != null) {
			// Posing comes last and works on the finished, recoloured model.
			state.renderScaled(model, 0, (byte) 3);
		}
		return model;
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
