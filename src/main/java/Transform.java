/**
 * Holds a layer, horizontal and vertical scale, offset and rotation for drawing, plus padding and
 * scratch fields that no copy method carries over. Scale defaults to 1.0. Integer fields are
 * stored multiplied by constants in the constructors. The copyFrom variants copy those stored
 * values as they are, while copy, duplicate and copyWithLayer pass them through counterpart
 * constants and back into the six-argument constructor. The static helpers beside them load cached
 * definitions, read a component record from a buffer, shift script-stack values and shut down a
 * shared service.
 */
public class Transform {
	int layer;
	float scaleX = 1.0F;
	float scaleY = 1.0F;
	int offsetX;
	int offsetY;
	int rotation;
	int padLeft;
	int padRight;
	int padTop;
	int padBottom;
	float scratch;

	void copyFrom(Transform other) {
		this.scaleX = other.scaleX;
		this.scaleY = other.scaleY;
		// Multiplying by 1 leaves the stored value as it is, so the raw field is copied without
		// the constructor's scaling.
		this.offsetX = other.offsetX * 1;
		this.offsetY = 1 * other.offsetY;
		this.layer = 1 * other.layer;
		this.rotation = 1 * other.rotation;
	}

	Transform(int layer, float scaleX, float scaleY, int offsetX, int offsetY, int rotation) {
		this.layer = layer * -1967279387;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.offsetX = offsetX * -491444279;
		this.offsetY = offsetY * -1540610299;
		this.rotation = -1359651591 * rotation;
	}

	Transform copyWithLayer(int unused) {
		// The argument is ignored, so the result is the same as copy() and duplicate().
		return new Transform(this.layer * 1734064877, this.scaleX, this.scaleY, this.offsetX * 1796973177, -1522823731 * this.offsetY, -2097371831 * this.rotation);
	}

	/**
	 * Only the layer is set; scale stays 1.0 and offsets and rotation stay 0.
	 */
	Transform(int layer) {
		this.layer = -1967279387 * layer;
	}

	Transform copy() {
		return new Transform(this.layer * 1734064877, this.scaleX, this.scaleY, this.offsetX * 1796973177, -1522823731 * this.offsetY, -2097371831 * this.rotation);
	}

	Transform duplicate() {
		return new Transform(this.layer * 1734064877, this.scaleX, this.scaleY, this.offsetX * 1796973177, -1522823731 * this.offsetY, -2097371831 * this.rotation);
	}

	void copyFromFlagged(Transform other, byte unused) {
		this.scaleX = other.scaleX;
		this.scaleY = other.scaleY;
		this.offsetX = other.offsetX * 1;
		this.offsetY = 1 * other.offsetY;
		this.layer = 1 * other.layer;
		this.rotation = 1 * other.rotation;
	}

	void copyFromOther(Transform other) {
		this.scaleX = other.scaleX;
		this.scaleY = other.scaleY;
		this.offsetX = 1 * other.offsetX;
		this.offsetY = 1 * other.offsetY;
		this.layer = other.layer * 1;
		this.rotation = 1 * other.rotation;
	}

	public static CachedDefinition loadDefinition(int id, int extra) {
		// The cache is checked first, so a hit returns the shared object and reads nothing.
		CachedDefinition cachedDefinition = (CachedDefinition) CachedDefinition.definitionCache.get(id);
		if (null != cachedDefinition) {
			return cachedDefinition;
		}
		byte[] data = CachedDefinition.archiveCache.readFile(0, id, (byte) 53);
		cachedDefinition = new CachedDefinition();
		// When the file is absent, the definition keeps its default fields but still runs
		// postDecode and is cached, so later calls do not retry the read.
		if (null != data) {
			cachedDefinition.decode(new RSByteBuffer(data), -1632617099);
		}
		cachedDefinition.postDecode(1705833940);
		CachedDefinition.definitionCache.put(cachedDefinition, id);
		return cachedDefinition;
	}

	public static void updateDisplayState(int value, int flags) {
		// Only the bits above the low byte are passed on, so 0x1234 becomes 0x12.
		AudioManager.stateNode.update(value >> 8, 1322973661);
	}

	public static String getDisplayName(NamedEntry component, int unused) {
		// An empty string is returned both when names are suppressed and when the component is
		// null.
		if (!CameraState.suppressed && component != null) {
			return component.name;
		}
		return "";
	}

	static final void popShiftedValue(ScriptStack stack, short unused) {
		// Pops one value and pushes back bits 14 to 27. For example, 81927, which is (5 << 14) +
		// 7, yields 5.
		int value = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = value >> 14 & 0x3FFF;
	}

	public static ComponentDefinition readDefinition(RSByteBuffer buffer, byte unused) {
		// Fields are read in a fixed order that must match the writer. Each unsigned byte indexes
		// a lookup array, and a byte outside that array throws. The final flag is true only for a
		// byte of exactly 1.
		int id = buffer.readUnsignedByte();
		ChatManager default1 = UrlCodec.getStorageModes((byte) -43)[buffer.readUnsignedByte()];
		HorizontalAlignment default2 = NumberFormatter.getDefaultPriorities(1667754221)[buffer.readUnsignedByte()];
		int bytes = buffer.readPackedValue((byte) -75);
		int bytes2 = buffer.readPackedValue((byte) 57);
		int bytes3 = buffer.readExtendedValue(1271953681);
		int bytes4 = buffer.readExtendedValue(-264702628);
		int type = buffer.readFlagValue((byte) 2);
		int type2 = buffer.readFlagValue((byte) 2);
		int type3 = buffer.readFlagValue((byte) 2);
		boolean flag = buffer.readUnsignedByte() == 1;
		return new ComponentDefinition(id, default1, default2, bytes, bytes2, bytes3, bytes4, type, type2, type3, flag);
	}

	public static void closeIcmpService(int i) {
		if (IcmpHolder.instance != null) {
			// Any failure from quit is swallowed, and the instance is cleared either way, so a
			// second call does nothing.
			try {
				IcmpHolder.instance.quit();
			} catch (Throwable e) {}
			IcmpHolder.instance = null;
		}
	}
}
