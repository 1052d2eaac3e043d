/**
 * Defines the uniform-upload contract for a shader program: subclasses implement the abstract
 * setters, addressed either by a UniformTarget handle or by an int slot, plus the readiness tests
 * isReady, isEnabled and isSupportedFlag. The concrete methods add no logic of their own; they
 * come in pairs of names that pass their arguments unchanged to one abstract setter, so overriding
 * that setter changes both names at once. Texture and ConstantSource arguments are cast to
 * TextureHandle on the way through. The static fields and static helpers touch no instance state;
 * they write client-wide globals or work on a ScriptStack.
 */
public abstract class AbstractRenderer implements RenderProgram {
	/** Stored scrambled: read as menuHeight * 184956947. */
	public static int menuHeight;
	public static int secondaryHeight;
	public static int viewHeight;
	public static DefinitionCache definitionCache;
	protected String description;
	protected String displayName;
	/**
	 * Null until something assigns it; getName, getLabel and getTag all return it as is, so each
	 * can return null.
	 */
	protected String name = null;
	static int counter;

	/**
	 * Int-slot matrix setter; setUniformMat4 and setMatrixFullAtA are its two concrete entry
	 * points.
	 */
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

	String getName() {
		return name;
	}

	abstract void setVector3Slot(int i, float x, float y, float z);

	abstract void bindMatrixSlot(int i, Matrix4 matrix4);

	abstract void setFloatArraySlot(int i, float[] values, int count);

	abstract void bindMatrixRef(int i, Matrix4 matrix4);

	abstract void setVector4Alt(UniformTarget target, float x, float y, float z, float w);

	abstract void bindMatrixTwo(int i, Matrix4 matrix4);

	abstract void bindBuffer(int i, int index, TextureHandle buffer);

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

	abstract void bindBufferTarget(UniformTarget target, int i, TextureHandle buffer);

	abstract void setMatrixTargetFour(UniformTarget target, Matrix4 matrix4);

	abstract void bindBufferTargetAlt(UniformTarget target, int i, TextureHandle buffer);

	abstract void setMatrixIndexed(int i, Matrix4 matrix4);

	abstract void setVector3Indexed(int i, float x, float y, float z);

	abstract void setFloatArrayIndexedAlt(int i, float[] values, int count);

	/**
	 * The index argument is ignored; every index yields the same name.
	 */
	String getTag(int i) {
		return name;
	}

	abstract void setFloatArrayAlt2(int i, float[] values, int count);

	abstract void setMatrixTargetFive(UniformTarget target, Matrix4 matrix4);

	abstract void setMatrixSlotAlt(int i, Matrix4 matrix4);

	abstract void setMatrixSlotBeta(int i, Matrix4 matrix4);

	abstract void setVector2Beta(UniformTarget target, float x, float y);

	abstract void setMatrixSlotGamma(int i, Matrix4 matrix4);

	abstract void bindBufferGamma(UniformTarget target, int i, TextureHandle buffer);

	abstract void bindBufferIndexed(int i, int index, TextureHandle buffer);

	abstract void setVector4Beta(UniformTarget target, float x, float y, float z,
			float w);

	abstract void setVector4Gamma(UniformTarget target, float x, float y, float z,
			float w);

	/**
	 * Package-private, so only classes in the same package can extend this type.
	 */
	AbstractRenderer() {
	}

	abstract void setVector4Delta(UniformTarget target, float x, float y, float z,
			float w);

	abstract void setUniform4fAlt(int i, float x, float y, float z, float w);

	abstract void setFloatArrayTargetAlt(UniformTarget target, float[] values, int count);

	/**
	 * Fills and returns the one shared ShapeFactory.alternateShape rather than a new object, so
	 * each call overwrites what the previous caller got back; a caller that must keep the values
	 * copies them first. Each coordinate is stored multiplied by its own field constant to match
	 * how that field is read, flags lands in rotation, and the short parameter is ignored.
	 */
	public static LocationShape createRenderState(int minX, int minY, int maxX, int maxY, GameMode mode, int flags,
			short unused) {
		ShapeFactory.alternateShape.minX = minX * -189189087;
		ShapeFactory.alternateShape.minY = -1431567425 * minY;
		ShapeFactory.alternateShape.maxX = maxX * -245896315;
		ShapeFactory.alternateShape.maxY = maxY * -1712673879;
		ShapeFactory.alternateShape.gameMode = mode;
		ShapeFactory.alternateShape.rotation = 1956711607 * flags;
		return ShapeFactory.alternateShape;
	}

	/**
	 * Pops one int, a widget key: the whole key selects the cached definition and its upper 16
	 * bits select the WidgetEntries group, e.g. key 327683 (0x00050003) uses group 5. The stack
	 * itself is handed on to PositionKey.setStringFromStack as well.
	 */
	static final void executeSetString(ScriptStack stack, int unused) {
		// Subtract-then-multiply is this stack's pop; the pointer is kept in multiplied form, so
		// the constants have to match those of every other push and pop on intStack.
		int widgetKey = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		LocationDefinition definition = VarBitCache.getCachedObject(widgetKey, (byte) 16);
		WidgetEntries entries = ScriptTable.widgetEntries[widgetKey >> 16];
		PositionKey.setStringFromStack(definition, entries, stack, (byte) -1);
	}

	/**
	 * Forces isPrimary to true when type is 3, when the client state is 3, or when the renderer is
	 * not available; only when none of those holds does the caller's value pass through. For
	 * example type 1 with state 3 still sends true. The state is read once and also passed on to
	 * startRequest.
	 */
	public static void requestConnection(int type, int host, int port, boolean isPrimary, int unused) {
		client.lastModeChangeTime = 0L;
		int state = ListUtils.getClientState(-358300357);
		if (type == 3 || 3 == state)
			isPrimary = true;
		if (!UrlCodec.renderer.isAvailable())
			isPrimary = true;
		IcmpRunnable.startRequest(state, type, host, port, isPrimary, 166760385);
	}

	/**
	 * Pushes one value, the compass model's current value; the pointer moves before the write, so
	 * the -1 puts the value in the slot just claimed.
	 */
	static final void pushClientValue(ScriptStack stack, int unused) {
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = AppletMethodType.compassModel
				.getCompassValue(-1047813314);
	}

	/** Whether the program compiled and linked; the same test as isReady. */
	boolean isValid() {
		return isReady();
	}

	/** Releases the program's objects; each of the three does the same. */
	public abstract void onStateA();

	public abstract void onStateB();

	public abstract void onStateC();

	// The uniform setters under the names the OpenGL and Direct3D programs implement them by.

	public boolean linkProgram() {
		return isReady();
	}

	public boolean compileA() {
		return isReady();
	}

	public boolean linkProgramTwo() {
		return isEnabled();
	}

	public boolean compileB() {
		return isEnabled();
	}

	public boolean linkProgramThree() {
		return isSupportedFlag();
	}

	public boolean compileC() {
		return isSupportedFlag();
	}

	/**
	 * Takes a whole Matrix4 despite its name; it and setMatrixFullA are two entry points to
	 * setMatrixTarget, and the next two pairs likewise reach setMatrixTargetAlt and
	 * uploadTargetMatrix.
	 */
	void setVec4Array(UniformTarget uniform, Matrix4 value) {
		setMatrixTarget(uniform, value);
	}

	void setMatrixFullA(UniformTarget variable, Matrix4 matrix) {
		setMatrixTarget(variable, matrix);
	}

	void setVec4ArrayB(UniformTarget uniform, Matrix4 value) {
		setMatrixTargetAlt(uniform, value);
	}

	void setMatrixFullB(UniformTarget variable, Matrix4 matrix) {
		setMatrixTargetAlt(variable, matrix);
	}

	void setVec4ArrayC(UniformTarget uniform, Matrix4 value) {
		uploadTargetMatrix(uniform, value);
	}

	void setMatrixFullC(UniformTarget variable, Matrix4 matrix) {
		uploadTargetMatrix(variable, matrix);
	}

	/**
	 * setVec2Array through setMatrixHalfD also pass a Matrix4 straight on, two names per method:
	 * setMatrixTargetTwo, Three, Four and Five in that order.
	 */
	void setVec2Array(UniformTarget uniform, Matrix4 value) {
		setMatrixTargetTwo(uniform, value);
	}

	void setMatrixHalfA(UniformTarget variable, Matrix4 matrix) {
		setMatrixTargetTwo(variable, matrix);
	}

	void setVec2ArrayB(UniformTarget uniform, Matrix4 value) {
		setMatrixTargetThree(uniform, value);
	}

	void setMatrixHalfB(UniformTarget variable, Matrix4 matrix) {
		setMatrixTargetThree(variable, matrix);
	}

	void setVec2ArrayC(UniformTarget uniform, Matrix4 value) {
		setMatrixTargetFour(uniform, value);
	}

	void setMatrixHalfC(UniformTarget variable, Matrix4 matrix) {
		setMatrixTargetFour(variable, matrix);
	}

	void setVec2ArrayD(UniformTarget uniform, Matrix4 value) {
		setMatrixTargetFive(uniform, value);
	}

	void setMatrixHalfD(UniformTarget variable, Matrix4 matrix) {
		setMatrixTargetFive(variable, matrix);
	}

	/**
	 * setFloat and setFloatA both reach applyScalar, while setFloatB and setFloatC reach setScalar
	 * and setScalarAlt; the value is passed without conversion.
	 */
	void setFloat(UniformTarget uniform, float value) {
		applyScalar(uniform, value);
	}

	void setFloatA(UniformTarget variable, float x) {
		applyScalar(variable, x);
	}

	void setFloatB(UniformTarget uniform, float value) {
		setScalar(uniform, value);
	}

	void setFloatC(UniformTarget uniform, float value) {
		setScalarAlt(uniform, value);
	}

	/**
	 * Each two-, three- and four-component setter below has a setFloatN twin that forwards to the
	 * same abstract method, so the two names in a pair behave identically.
	 */
	void setVec2(UniformTarget uniform, float x, float y) {
		setVector2(uniform, x, y);
	}

	void setFloat2A(UniformTarget variable, float x, float y) {
		setVector2(variable, x, y);
	}

	void setVec2B(UniformTarget uniform, float x, float y) {
		setVector2Alt(uniform, x, y);
	}

	void setFloat2B(UniformTarget variable, float x, float y) {
		setVector2Alt(variable, x, y);
	}

	void setVec2C(UniformTarget uniform, float x, float y) {
		setVector2Beta(uniform, x, y);
	}

	void setFloat2C(UniformTarget variable, float x, float y) {
		setVector2Beta(variable, x, y);
	}

	/**
	 * Three-component pairs map A to setVector3, B to setVector3Other, C to setVector3Third, D to
	 * setVector3Fourth and E to setVector3Fifth.
	 */
	void setVec3(UniformTarget uniform, float x, float y, float z) {
		setVector3(uniform, x, y, z);
	}

	void setFloat3A(UniformTarget variable, float x, float y, float z) {
		setVector3(variable, x, y, z);
	}

	void setVec3B(UniformTarget uniform, float x, float y, float z) {
		setVector3Other(uniform, x, y, z);
	}

	void setFloat3B(UniformTarget variable, float x, float y, float z) {
		setVector3Other(variable, x, y, z);
	}

	void setVec3C(UniformTarget uniform, float x, float y, float z) {
		setVector3Third(uniform, x, y, z);
	}

	void setFloat3C(UniformTarget variable, float x, float y, float z) {
		setVector3Third(variable, x, y, z);
	}

	void setVec3D(UniformTarget uniform, float x, float y, float z) {
		setVector3Fourth(uniform, x, y, z);
	}

	void setFloat3D(UniformTarget variable, float x, float y, float z) {
		setVector3Fourth(variable, x, y, z);
	}

	void setVec3E(UniformTarget uniform, float x, float y, float z) {
		setVector3Fifth(uniform, x, y, z);
	}

	void setFloat3E(UniformTarget variable, float x, float y, float z) {
		setVector3Fifth(variable, x, y, z);
	}

	/**
	 * Four-component pairs map A to F onto setVector4, setVector4Alt, setVector4Other,
	 * setVector4Beta, setVector4Gamma and setVector4Delta.
	 */
	void setVec4(UniformTarget uniform, float x, float y, float z, float w) {
		setVector4(uniform, x, y, z, w);
	}

	void setFloat4A(UniformTarget variable, float x, float y, float z, float w) {
		setVector4(variable, x, y, z, w);
	}

	void setVec4B(UniformTarget uniform, float x, float y, float z, float w) {
		setVector4Alt(uniform, x, y, z, w);
	}

	void setFloat4B(UniformTarget variable, float x, float y, float z, float w) {
		setVector4Alt(variable, x, y, z, w);
	}

	void setVec4C(UniformTarget uniform, float x, float y, float z, float w) {
		setVector4Other(uniform, x, y, z, w);
	}

	void setFloat4C(UniformTarget variable, float x, float y, float z, float w) {
		setVector4Other(variable, x, y, z, w);
	}

	void setVec4D(UniformTarget uniform, float x, float y, float z, float w) {
		setVector4Beta(uniform, x, y, z, w);
	}

	void setFloat4D(UniformTarget variable, float x, float y, float z, float w) {
		setVector4Beta(variable, x, y, z, w);
	}

	void setVec4E(UniformTarget uniform, float x, float y, float z, float w) {
		setVector4Gamma(uniform, x, y, z, w);
	}

	void setFloat4E(UniformTarget variable, float x, float y, float z, float w) {
		setVector4Gamma(variable, x, y, z, w);
	}

	void setVec4F(UniformTarget uniform, float x, float y, float z, float w) {
		setVector4Delta(uniform, x, y, z, w);
	}

	void setFloat4F(UniformTarget variable, float x, float y, float z, float w) {
		setVector4Delta(variable, x, y, z, w);
	}

	/**
	 * The array and its count reach setFloatArray as given; any bound on count relative to the
	 * array length is left to the subclass.
	 */
	void setVec4Floats(UniformTarget uniform, float value[], int length) {
		setFloatArray(uniform, value, length);
	}

	void setFloatArrayA(UniformTarget variable, float[] values, int count) {
		setFloatArray(variable, values, count);
	}

	void setVec4FloatsB(UniformTarget uniform, float value[], int length) {
		setFloatArrayTarget(uniform, value, length);
	}

	void setFloatArrayB(UniformTarget variable, float[] values, int count) {
		setFloatArrayTarget(variable, values, count);
	}

	void setVec4FloatsC(UniformTarget uniform, float value[], int length) {
		setFloatArrayTargetAlt(uniform, value, length);
	}

	void setFloatArrayC(UniformTarget variable, float[] values, int count) {
		setFloatArrayTargetAlt(variable, values, count);
	}

	/**
	 * The cast happens here, so a Texture that is not a TextureHandle throws ClassCastException
	 * before any subclass code runs, while a null texture passes the cast as null.
	 */
	void bindTextureUniform(UniformTarget uniform, int textureSlot, Texture texture) {
		bindBufferTarget(uniform, textureSlot, (TextureHandle) texture);
	}

	/**
	 * A ConstantSource goes through the same cast into the same bindBufferTarget, so textures and
	 * constant sources share one binding path per target.
	 */
	void bindSourceA(UniformTarget variable, int subSlot, ConstantSource source) {
		bindBufferTarget(variable, subSlot, (TextureHandle) source);
	}

	void bindTextureUniformB(UniformTarget uniform, int textureSlot, Texture texture) {
		bindBufferTargetAlt(uniform, textureSlot, (TextureHandle) texture);
	}

	void bindSourceB(UniformTarget variable, int subSlot, ConstantSource source) {
		bindBufferTargetAlt(variable, subSlot, (TextureHandle) source);
	}

	void bindTextureUniformC(UniformTarget uniform, int textureSlot, Texture texture) {
		bindBufferGamma(uniform, textureSlot, (TextureHandle) texture);
	}

	void bindSourceC(UniformTarget variable, int subSlot, ConstantSource source) {
		bindBufferGamma(variable, subSlot, (TextureHandle) source);
	}

	/**
	 * The int-slot setters mirror the target ones: the slot number is passed on unchanged, and
	 * again two names share each abstract method.
	 */
	void setUniformMat4(int location, Matrix4 value) {
		setMatrixSlot(location, value);
	}

	void setMatrixFullAtA(int index, Matrix4 matrix) {
		setMatrixSlot(index, matrix);
	}

	void setUniformMat4B(int location, Matrix4 value) {
		setMatrixSlotAlt(location, value);
	}

	void setMatrixFullAtB(int index, Matrix4 matrix) {
		setMatrixSlotAlt(index, matrix);
	}

	void setUniformMat4C(int location, Matrix4 value) {
		uploadMatrix(location, value);
	}

	void setMatrixFullAtC(int index, Matrix4 matrix) {
		uploadMatrix(index, matrix);
	}

	void setUniformMat4D(int location, Matrix4 value) {
		bindMatrixSlot(location, value);
	}

	void setMatrixFullAtD(int index, Matrix4 matrix) {
		bindMatrixSlot(index, matrix);
	}

	void setUniformMat4E(int location, Matrix4 value) {
		setMatrixIndexed(location, value);
	}

	void setMatrixFullAtE(int index, Matrix4 matrix) {
		setMatrixIndexed(index, matrix);
	}

	/**
	 * Despite Mat3 and 3x4 in these names, the argument is a full Matrix4, passed to bindMatrixRef
	 * or, for the B pair, bindMatrixTwo as is.
	 */
	void setUniformMat3(int location, Matrix4 value) {
		bindMatrixRef(location, value);
	}

	void setMatrix3x4AtA(int index, Matrix4 matrix) {
		bindMatrixRef(index, matrix);
	}

	void setUniformMat3B(int location, Matrix4 value) {
		bindMatrixTwo(location, value);
	}

	void setMatrix3x4AtB(int index, Matrix4 matrix) {
		bindMatrixTwo(index, matrix);
	}

	/**
	 * setUniformVec2Array and setMatrixHalfAtA reach setMatrixSlotBeta; the B pair reaches
	 * setMatrixSlotGamma.
	 */
	void setUniformVec2Array(int uniformLocation, Matrix4 value) {
		setMatrixSlotBeta(uniformLocation, value);
	}

	void setMatrixHalfAtA(int index, Matrix4 matrix) {
		setMatrixSlotBeta(index, matrix);
	}

	void setUniformVec2ArrayB(int uniformLocation, Matrix4 value) {
		setMatrixSlotGamma(uniformLocation, value);
	}

	void setMatrixHalfAtB(int index, Matrix4 matrix) {
		setMatrixSlotGamma(index, matrix);
	}

	/**
	 * Vector pairs by slot: Vec3 and Float3At go to setVector3Slot, or setVector3Indexed for B,
	 * and Vec4 and Float4At go to setUniform4f, or setUniform4fAlt for B.
	 */
	void setUniformVec3(int uniformLocation, float x, float y, float z) {
		setVector3Slot(uniformLocation, x, y, z);
	}

	void setFloat3AtA(int index, float x, float y, float z) {
		setVector3Slot(index, x, y, z);
	}

	void setUniformVec3B(int uniformLocation, float x, float y, float z) {
		setVector3Indexed(uniformLocation, x, y, z);
	}

	void setFloat3AtB(int index, float x, float y, float z) {
		setVector3Indexed(index, x, y, z);
	}

	void setUniformVec4(int uniformLocation, float x, float y, float z, float w) {
		setUniform4f(uniformLocation, x, y, z, w);
	}

	void setFloat4AtA(int index, float x, float y, float z, float w) {
		setUniform4f(index, x, y, z, w);
	}

	void setUniformVec4B(int uniformLocation, float x, float y, float z, float w) {
		setUniform4fAlt(uniformLocation, x, y, z, w);
	}

	void setFloat4AtB(int index, float x, float y, float z, float w) {
		setUniform4fAlt(index, x, y, z, w);
	}

	/**
	 * The four array entry points by slot, A to D, reach setFloatArraySlot, setFloatArrayIndexed,
	 * setFloatArrayIndexedAlt and setFloatArrayAlt2.
	 */
	void setUniformVec4Floats(int uniformLocation, float value[], int length) {
		setFloatArraySlot(uniformLocation, value, length);
	}

	void setFloatArrayAtA(int index, float[] floats, int count) {
		setFloatArraySlot(index, floats, count);
	}

	void setUniformVec4FloatsB(int uniformLocation, float value[], int length) {
		setFloatArrayIndexed(uniformLocation, value, length);
	}

	void setFloatArrayAtB(int index, float[] floats, int count) {
		setFloatArrayIndexed(index, floats, count);
	}

	void setUniformVec4FloatsC(int uniformLocation, float value[], int length) {
		setFloatArrayIndexedAlt(uniformLocation, value, length);
	}

	void setFloatArrayAtC(int index, float[] floats, int count) {
		setFloatArrayIndexedAlt(index, floats, count);
	}

	void setVec4FloatsD(int uniformLocation, float value[], int length) {
		setFloatArrayAlt2(uniformLocation, value, length);
	}

	void setFloatArrayAtD(int index, float[] floats, int count) {
		setFloatArrayAlt2(index, floats, count);
	}

	/**
	 * Same TextureHandle cast as the target-based binders, with uniformLocation and textureSlot
	 * passed on as the first two ints of bindBuffer.
	 */
	void bindTextureSlot(int uniformLocation, int textureSlot, Texture texture) {
		bindBuffer(uniformLocation, textureSlot, (TextureHandle) texture);
	}

	void bindSourceAtA(int index, int subSlot, ConstantSource source) {
		bindBuffer(index, subSlot, (TextureHandle) source);
	}

	void bindTextureSlotB(int uniformLocation, int textureSlot, Texture texture) {
		bindBufferIndexed(uniformLocation, textureSlot, (TextureHandle) texture);
	}

	void bindSourceAtB(int index, int subSlot, ConstantSource source) {
		bindBufferIndexed(index, subSlot, (TextureHandle) source);
	}
}
