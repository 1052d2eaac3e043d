/**
 * Draws quad batches through the "Particle" shader. Construction looks up the shader and its four
 * uniform handles. setTransform combines the given matrix with the toolkit's viewProjection. Every
 * draw or flush first binds the shader and uploads the sampler, transform, texture matrix and
 * colour, then asks the toolkit to draw. The texture, texCoordMatrix, colour and toolkit it uses
 * are inherited from BatchRenderer, and the transform uploaded is whichever setTransform call came
 * last. Static helpers run script ops that resolve a LocationDefinition and widget entries and
 * pass them to other handlers.
 */
public class ParticleBatchRenderer extends BatchRenderer {

	UniformTarget diffuseColourHandle;
	UniformTarget texCoordMatrixHandle;
	Matrix4 transform = new Matrix4();
	UniformTarget wvpMatrixHandle;
	UniformTarget diffuseSamplerHandle;
	ShaderProgram shader;
	public static ArchiveCache archiveCache;

	@Override
	public void flush() {
		bindUniforms((byte) -1);
		toolkit.drawBuffered();
	}
	
	/**
	 * initShaderHandles runs after super(toolkit) has been given the toolkit; a ShaderException
	 * from getShader or getUniform propagates, so no instance is created.
	 */
	public ParticleBatchRenderer(ShaderToolkit toolkit) throws ShaderException {
		super(toolkit);
		initShaderHandles(-1370303531);
	}

	@Override
	public void setTransform(Matrix4 matrix) {
		// transform is overwritten on every call, so it holds only the latest matrix multiplied
		// with the toolkit's current viewProjection.
		transform.copyFrom(matrix);
		transform.multiply(toolkit.viewProjection);
	}

	@Override
	public void drawBatch(int verticesUsed) {
		// Uniforms are uploaded before each draw so the draw uses the current transform, texture
		// and colour.
		bindUniforms((byte) -1);
		// Each entry is drawn as a quad: four vertices, two triangles.
		toolkit.drawPrimitives(SlotType.SLOT_0, 0, verticesUsed * 4, 0, verticesUsed * 2);
	}

	@Override
	public void flushPending() {
		bindUniforms((byte) -1);
		toolkit.drawBuffered();
	}

	/**
	 * Selects the technique, binds the shader, then uploads the sampler on unit 0 and the three
	 * other uniforms; rebindUniforms and rebindParameters perform the same sequence.
	 */
	void bindUniforms(byte i) {
		shader.setTechnique(shader.getTechnique(-805436812));
		shader.bind();
		shader.setSampler(diffuseSamplerHandle, 0, texture, -2111131486);
		shader.setMatrix(wvpMatrixHandle, transform, (short) 31610);
		shader.setTextureMatrix(texCoordMatrixHandle, texCoordMatrix, (byte) 85);
		shader.setColour(diffuseColourHandle, colour, -300782521);
	}

	@Override
	public void setTransformCopy(Matrix4 matrix) {
		transform.copyFrom(matrix);
		transform.multiply(toolkit.viewProjection);
	}

	@Override
	public void drawIndexed(int vertexCount) {
		bindUniforms((byte) -1);
		// Same quad draw as drawBatch: a vertexCount of 3 draws 12 vertices as 6 triangles.
		toolkit.drawPrimitives(SlotType.SLOT_0, 0, vertexCount * 4, 0, vertexCount * 2);
	}

	@Override
	public void drawQuads(int count) {
		bindUniforms((byte) -1);
		toolkit.drawPrimitives(SlotType.SLOT_0, 0, count * 4, 0, count * 2);
	}

	void rebindUniforms() {
		shader.setTechnique(shader.getTechnique(-1150462851));
		shader.bind();
		shader.setSampler(diffuseSamplerHandle, 0, texture, -1992927261);
		shader.setMatrix(wvpMatrixHandle, transform, (short) 14851);
		shader.setTextureMatrix(texCoordMatrixHandle, texCoordMatrix, (byte) 70);
		shader.setColour(diffuseColourHandle, colour, -300782521);
	}

	/**
	 * Repeats the lookups of initShaderHandles, replacing the handles stored at construction; it
	 * returns true whenever it completes.
	 */
	boolean loadShaderHandles() throws ShaderException {
		shader = toolkit.getShader("Particle");
		wvpMatrixHandle = shader.getUniform("WVPMatrix", 956441719);
		diffuseSamplerHandle = shader.getUniform("DiffuseSampler", 1100916045);
		texCoordMatrixHandle = shader.getUniform("TexCoordMatrix", 992703172);
		diffuseColourHandle = shader.getUniform("DiffuseColour", 891468963);
		shader.setTechnique(shader.getTechnique(-806830034));
		return true;
	}

	boolean initShaderHandles(int i) throws ShaderException {
		shader = toolkit.getShader("Particle");
		wvpMatrixHandle = shader.getUniform("WVPMatrix", 2046527426);
		diffuseSamplerHandle = shader.getUniform("DiffuseSampler", 1003715966);
		texCoordMatrixHandle = shader.getUniform("TexCoordMatrix", 1477261083);
		diffuseColourHandle = shader.getUniform("DiffuseColour", 731696192);
		shader.setTechnique(shader.getTechnique(-2016077327));
		return true;
	}

	void rebindParameters() {
		shader.setTechnique(shader.getTechnique(-836993306));
		shader.bind();
		shader.setSampler(diffuseSamplerHandle, 0, texture, -2091456741);
		shader.setMatrix(wvpMatrixHandle, transform, (short) 15503);
		shader.setTextureMatrix(texCoordMatrixHandle, texCoordMatrix, (byte) 45);
		shader.setColour(diffuseColourHandle, colour, -300782521);
	}

	static final void invokeScriptOp(ScriptStack scriptStack, int i) {
		// Pops one int id. The whole id is looked up with VarBitCache.getCachedObject, while its
		// upper 16 bits index ScriptTable.widgetEntries; for example, id 0x00030005 selects
		// widgetEntries[3]. A negative id gives a negative index and an
		// ArrayIndexOutOfBoundsException.
		scriptStack.intStackPointer -= 1623393779;
		int id = scriptStack.intStack[scriptStack.intStackPointer * 857676603];
		LocationDefinition location = VarBitCache.getCachedObject(id, (byte) 32);
		WidgetEntries widgetEntries = ScriptTable.widgetEntries[id >> 16];
		CacheManager.setSceneObjectState(location, widgetEntries, scriptStack, 783454876);
	}

	/**
	 * Uses altFrame when altFrameActive is set and mainFrame otherwise, then passes that frame's
	 * location and widgets on. With the alt frame active and i equal to 11, it returns before
	 * doing anything.
	 */
	static final void invokeScriptHandler(ScriptStack scriptStack, byte i) {
		ScriptFrame scriptFrame;
		if (scriptStack.altFrameActive) {
			if (i == 11) {
				return;
			}
			scriptFrame = scriptStack.altFrame;
		} else {
			scriptFrame = scriptStack.mainFrame;
		}
		ScriptFrame activeFrame = scriptFrame;
		LocationDefinition location = activeFrame.location;
		WidgetEntries widgetEntries = activeFrame.widgets;
		ObjectCache2.applyStringOp(location, widgetEntries, scriptStack, -345120862);
	}
}
