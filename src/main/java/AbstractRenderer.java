/**
 * The uniform and matrix upload surface a render program must provide. Only the name fields and a
 * few helpers live here.
 */
public abstract class AbstractRenderer implements RenderProgram {
	/** Stored scrambled: read as menuHeight * 184956947. */
	public static int menuHeight;
	public static int panelHeight;
	public static int secondaryHeight;
	public static int viewHeight;
	public static DefinitionCache definitionCache;
	protected String description;
	protected String displayName;
	protected String name = null;
	static int counter;

	abstract void setMatrixSlot(int i, Matrix4 matrix4);

	abstract void setUniform4f(int i, float x, float y, float z, float w);

	public abstract boolean isEnabled();

	abstract void applyScalar(UniformTarget target, float f);

	public abstract boolean isReady();

	abstract void setVector3(UniformTarget target, float x, float y, float z);

	abstract void setVector4(UniformTarget target, float x, float y, float z, float w);

	abstract void uploadMatrix(int i, Matrix4 matrix4);

	abstract void setVector2(UniformTarget target, float x, float y);

	abstract void uploadTargetMatrix(UniformTarget target, Matrix4 matrix4);

	/**
	 * getName, getLabel and getTag all return the same field. It is null unless a subclass sets
	 * it.
	 */
	String getName() {
		return name;
	}

	abstract void setVector3Slot(int i, float x, float y, float z);

	abstract void bindMatrixSlot(int i, Matrix4 matrix4);

	abstract void setFloatArraySlot(int i, float[] values, int count);

	abstract void bindMatrixRef(int i, Matrix4 matrix4);

	abstract void setVector4Alt(UniformTarget target, float x, float y, float z, float w);

	abstract void bindMatrixTwo(int i, Matrix4 matrix4);

	abstract void bindBuffer(int i, int index, BufferObject buffer);

	String getLabel() {
		return name;
	}

	abstract void setVector2Alt(UniformTarget target, float x, float y);

	abstract void setFloatArray(UniformTarget target, float[] values, int count);

	public abstract boolean isSupportedFlag();

	abstract void setScalar(UniformTarget target, float f);

	abstract void setScalarAlt(UniformTarget target, float f);

	abstract void setFloatArrayIndexed(int i, float[] values, int count);

	abstract void setVector4Other(UniformTarget target, float x, float y, float z, float w);

	abstract void setVector3Other(UniformTarget target, float x, float y, float z);

	abstract void setVector3Third(UniformTarget target, float x, float y, float z);

	abstract void setVector3Fourth(UniformTarget target, float x, float y, float z);

	abstract void setVector3Fifth(UniformTarget target, float x, float y, float z);

	abstract void setFloatArrayTarget(UniformTarget target, float[] values, int count);

	abstract void setMatrixTarget(UniformTarget target, Matrix4 matrix4);

	abstract void setMatrixTargetAlt(UniformTarget target, Matrix4 matrix4);

	abstract void setMatrixTargetTwo(UniformTarget target, Matrix4 matrix4);

	abstract void setMatrixTargetThree(UniformTarget target, Matrix4 matrix4);

	abstract void bindBufferTarget(UniformTarget target, int i, BufferObject buffer);

	abstract void setMatrixTargetFour(UniformTarget target, Matrix4 matrix4);

	abstract void bindBufferTargetAlt(UniformTarget target, int i, BufferObject buffer);

	abstract void setMatrixIndexed(int i, Matrix4 matrix4);

	abstract void setVector3Indexed(int i, float x, float y, float z);

	abstract void setFloatArrayIndexedAlt(int i, float[] values, int count);

	String getTag(int i) {
		return name;
	}

	abstract void setFloatArrayAlt2(int i, float[] values, int count);

	abstract void setMatrixTargetFive(UniformTarget target, Matrix4 matrix4);

	abstract void setMatrixSlotAlt(int i, Matrix4 matrix4);

	abstract void setMatrixSlotBeta(int i, Matrix4 matrix4);

	abstract void setVector2Beta(UniformTarget target, float x, float y);

	abstract void setMatrixSlotGamma(int i, Matrix4 matrix4);

	abstract void bindBufferGamma(UniformTarget target, int i, BufferObject buffer);

	abstract void bindBufferIndexed(int i, int index, BufferObject buffer);

	abstract void setVector4Beta(UniformTarget target, float x, float y, float z,
			float w);

	abstract void setVector4Gamma(UniformTarget target, float x, float y, float z,
			float w);

	AbstractRenderer() {
	}

	abstract void setVector4Delta(UniformTarget target, float x, float y, float z,
			float w);

	abstract void setUniform4fAlt(int i, float x, float y, float z, float w);

	abstract void setFloatArrayTargetAlt(UniformTarget target, float[] values, int count);

	/**
	 * Overwrites and returns one shared instance, so an earlier result from this method changes
	 * too. Copy it if it must outlive the next call.
	 */
	public static LocationShape createRenderState(int minX, int minY, int maxX, int maxY, GameMode mode, int flags,
			short unused) {
		// Every coordinate and the flags are stored multiplied by their own constant. Readers must
		// use the matching factor.
		ShapeFactory.alternateShape.minX = minX * -189189087;
		ShapeFactory.alternateShape.minY = -1431567425 * minY;
		ShapeFactory.alternateShape.maxX = maxX * -245896315;
		ShapeFactory.alternateShape.maxY = maxY * -1712673879;
		ShapeFactory.alternateShape.gameMode = mode;
		ShapeFactory.alternateShape.rotation = 1956711607 * flags;
		return ShapeFactory.alternateShape;
	}

	static final void executeSetString(ScriptStack stack, int unused) {
		// Pops the widget key. Its upper 16 bits pick the entries group, so key 0x00050003 uses
		// group 5.
		int widgetKey = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		LocationDefinition definition = VarBitCache.getCachedObject(widgetKey, (byte) 16);
		WidgetEntries entries = ScriptTable.widgetEntries[widgetKey >> 16];
		PositionKey.setStringFromStack(definition, entries, stack, (byte) -1);
	}

	/**
	 * Clears the last mode change time before any request starts.
	 */
	public static void requestConnection(int type, int host, int port, boolean isPrimary, int unused) {
		client.lastModeChangeTime = 0L;
		// The client state is read once and that same value is passed on to the request.
		int state = ListUtils.getClientState(-358300357);
		// Type 3, client state 3, or an unavailable renderer each force isPrimary to true,
		// whatever the caller passed.
		if (type == 3 || 3 == state)
			isPrimary = true;
		if (!UrlCodec.renderer.isAvailable())
			isPrimary = true;
		IcmpRunnable.startRequest(state, type, host, port, isPrimary, 166760385);
	}

	/**
	 * Pushes one value and leaves the rest of the stack untouched.
	 */
	static final void pushClientValue(ScriptStack stack, int unused) {
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = AppletMethodType.compassModel
				.getCompassValue(-1047813314);
	}

}
