/**
 * Light driven through a OpenGLToolkit. Most setters rebuild one of two fixed texture-unit-0 setups
 * and then call applyState.
 */
public class GlLight extends AbstractLight  
{

	@Override
	public void disable()
	{
		// No disabled flag is stored here, so disable leaves unit 0 in the same state that enable
		// and reset do.
		setIntensity(0);
	}

	@Override
	public void setTransform(Matrix4 mat)
	{
		// Combines mat with the toolkit's default view and projection matrices. Like the other
		// matrix methods, it leaves texture unit 0 alone and does not call applyState, so the slot
		// and shadow buffer stay as the last setter left them.
		context.multiplyMatrices(mat, context.defaultViewMatrix, context.defaultProjMatrix);
	}

	@Override
	public void setShadowBias(int bias)
	{
		// Clamp setup, as in setFadeTime: each setter rebuilds every unit-0 wrap and combine
		// setting from scratch rather than adjusting one of them.
		context.setActiveTextureUnit(0);
		context.setTextureWrap(LoopMode.CODE_1,LoopMode.CODE_0);
		context.setCombineMode(0,Phase.phase1);
		context.setCombineAlpha(0,Phase.phase2);
		context.setCombineMode(1,Phase.phase2);
		context.setCombineAlpha(1,Phase.phase2);
		applyState();
	}

	@Override
	public void setMaxDistance(int distance)
	{
		context.setActiveTextureUnit(0);
		context.setTextureWrap(LoopMode.CODE_1,LoopMode.CODE_0);
		context.setCombineMode(0,Phase.phase1);
		context.setCombineAlpha(0,Phase.phase2);
		context.setCombineMode(1,Phase.phase2);
		context.setCombineAlpha(1,Phase.phase2);
		applyState();
	}

	@Override
	public void setIntensity(int intensity)
	{
		// Unit 0 is selected before any wrap or combine call, which is the order every setup in
		// this class keeps, and applyState runs only after all five settings are made.
		context.setActiveTextureUnit(0);
		// Repeat setup: wrap is REPEAT on both axes, and stage 0 alpha uses Phase.phase1.
		// setPriority, setAmbient, setRange and setColorIndex repeat these calls exactly, and
		// disable, reset and enable reach this setup through setIntensity(0).
		context.setTextureWrap(LoopMode.CODE_1,LoopMode.CODE_1);
		context.setCombineMode(0,Phase.phase1);
		context.setCombineAlpha(0,Phase.phase1);
		context.setCombineMode(1,Phase.phase2);
		context.setCombineAlpha(1,Phase.phase2);
		applyState();
	}

	/** The toolkit the light sets its texture stages through. */
	OpenGLToolkit context;
	/** The shadow map bound on unit 0 when the light draws; none while null. */
	Texture shadowBuffer;

	public GlLight(OpenGLToolkit context)
	{
		super(context);
		// The superclass gets context, and it is also kept here typed as OpenGLToolkit; every
		// setter and matrix method reads this field, so it is the light's only route to the
		// toolkit.
		this.context = context;
	}

	@Override
	public void setShadowSize(int size)
	{
		context.setActiveTextureUnit(0);
		context.setTextureWrap(LoopMode.CODE_1,LoopMode.CODE_0);
		context.setCombineMode(0,Phase.phase1);
		context.setCombineAlpha(0,Phase.phase2);
		context.setCombineMode(1,Phase.phase2);
		context.setCombineAlpha(1,Phase.phase2);
		applyState();
	}

	@Override
	public void reset()
	{
		setIntensity(0);
	}

	@Override
	public void enable()
	{
		setIntensity(0);
	}

	@Override
	public void updateViewMatrix(Matrix4 mat)
	{
		context.multiplyMatrices(mat, context.defaultViewMatrix, context.defaultProjMatrix);
	}

	@Override
	public void setPriority(int priority)
	{
		// Repeat setup, matching setIntensity call for call.
		context.setActiveTextureUnit(0);
		context.setTextureWrap(LoopMode.CODE_1,LoopMode.CODE_1);
		context.setCombineMode(0,Phase.phase1);
		context.setCombineAlpha(0,Phase.phase1);
		context.setCombineMode(1,Phase.phase2);
		context.setCombineAlpha(1,Phase.phase2);
		applyState();
	}

	@Override
	public void updateShadowMatrix(Matrix4 mat)
	{
		context.multiplyMatrices(mat, context.defaultViewMatrix, context.defaultProjMatrix);
	}

	@Override
	public void updateLightMatrix(Matrix4 mat)
	{
		context.multiplyMatrices(mat, context.defaultViewMatrix, context.defaultProjMatrix);
	}

	@Override
	public void setVisible(boolean visible)
	{
		context.setActiveTextureUnit(0);
		// Sets the same values as the repeat setup in setIntensity, but makes the wrap call after
		// the combine calls instead of before them; setCastShadows and setEnabled use this same
		// order.
		context.setCombineMode(0,Phase.phase1);
		context.setCombineAlpha(0,Phase.phase1);
		context.setCombineMode(1,Phase.phase2);
		context.setCombineAlpha(1,Phase.phase2);
		context.setTextureWrap(LoopMode.CODE_1,LoopMode.CODE_1);
		applyState();
	}

	@Override
	public void setCastShadows(boolean enable)
	{
		context.setActiveTextureUnit(0);
		context.setCombineMode(0,Phase.phase1);
		context.setCombineAlpha(0,Phase.phase1);
		context.setCombineMode(1,Phase.phase2);
		context.setCombineAlpha(1,Phase.phase2);
		context.setTextureWrap(LoopMode.CODE_1,LoopMode.CODE_1);
		applyState();
	}

	
	/**
	 * Pushes the light's state after a setter has configured unit 0. It binds the shadow buffer,
	 * loads lightMatrix onto the toolkit's matrix stack, selects Stage.stage0, and passes width,
	 * height, depth and flags to slot SLOT_0 as they stand at call time.
	 */
	void applyState()
	{
		// shadowBuffer is passed on as it is, so a null field reaches bindShadowBuffer as null.
		context.bindShadowBuffer(shadowBuffer);
		context.getMatrixStack().load(lightMatrix);
		context.setStage(Stage.stage0);
		context.setSlot(SlotType.SLOT_0, width, height, depth, flags);
	}


	/**
	 * Makes the same four calls as applyState in the same order; keep the three bodies in step
	 * when changing one of them.
	 */
	void applyStateB()
	{
		context.bindShadowBuffer(shadowBuffer);
		context.getMatrixStack().load(lightMatrix);
		context.setStage(Stage.stage0);
		context.setSlot(SlotType.SLOT_0, width, height, depth, flags);
	}


	/**
	 * Same body as applyState and applyStateB.
	 */
	void applyStateC()
	{
		context.bindShadowBuffer(shadowBuffer);
		context.getMatrixStack().load(lightMatrix);
		context.setStage(Stage.stage0);
		context.setSlot(SlotType.SLOT_0, width, height, depth, flags);
	}

	@Override
	public void setAmbient(int ambient)
	{
		context.setActiveTextureUnit(0);
		context.setTextureWrap(LoopMode.CODE_1,LoopMode.CODE_1);
		context.setCombineMode(0,Phase.phase1);
		context.setCombineAlpha(0,Phase.phase1);
		context.setCombineMode(1,Phase.phase2);
		context.setCombineAlpha(1,Phase.phase2);
		applyState();
	}

	@Override
	public void setEnabled(boolean value)
	{
		// Same wrap-last order as setVisible.
		context.setActiveTextureUnit(0);
		context.setCombineMode(0,Phase.phase1);
		context.setCombineAlpha(0,Phase.phase1);
		context.setCombineMode(1,Phase.phase2);
		context.setCombineAlpha(1,Phase.phase2);
		context.setTextureWrap(LoopMode.CODE_1,LoopMode.CODE_1);
		applyState();
	}

	@Override
	public void setRange(int range)
	{
		context.setActiveTextureUnit(0);
		context.setTextureWrap(LoopMode.CODE_1,LoopMode.CODE_1);
		context.setCombineMode(0,Phase.phase1);
		context.setCombineAlpha(0,Phase.phase1);
		context.setCombineMode(1,Phase.phase2);
		context.setCombineAlpha(1,Phase.phase2);
		applyState();
	}

	@Override
	public void setFadeTime(int time)
	{
		context.setActiveTextureUnit(0);
		// Clamp setup: wrap is REPEAT then CLAMP, and stage 0 alpha uses Phase.phase2.
		// setShadowBias, setMaxDistance, setShadowSize, setFadeTime, setSpotAngle, setLayer and
		// setSoftness make the same calls in the same order.
		context.setTextureWrap(LoopMode.CODE_1,LoopMode.CODE_0);
		context.setCombineMode(0,Phase.phase1);
		// What separates this setup from the repeat setup in setIntensity is stage 0 alpha taking
		// Phase.phase2 rather than Phase.phase1, together with the second wrap argument.
		context.setCombineAlpha(0,Phase.phase2);
		context.setCombineMode(1,Phase.phase2);
		context.setCombineAlpha(1,Phase.phase2);
		applyState();
	}

	@Override
	public void setSpotAngle(int angle)
	{
		context.setActiveTextureUnit(0);
		context.setTextureWrap(LoopMode.CODE_1,LoopMode.CODE_0);
		context.setCombineMode(0,Phase.phase1);
		context.setCombineAlpha(0,Phase.phase2);
		context.setCombineMode(1,Phase.phase2);
		context.setCombineAlpha(1,Phase.phase2);
		applyState();
	}

	@Override
	public void setLayer(int layerFlags)
	{
		context.setActiveTextureUnit(0);
		context.setTextureWrap(LoopMode.CODE_1,LoopMode.CODE_0);
		context.setCombineMode(0,Phase.phase1);
		context.setCombineAlpha(0,Phase.phase2);
		context.setCombineMode(1,Phase.phase2);
		context.setCombineAlpha(1,Phase.phase2);
		applyState();
	}

	@Override
	public void setProjection(Matrix4 mat)
	{
		// Same call as setTransform and the update matrix methods: mat goes in as the first
		// argument, and the toolkit defaults fill the other two.
		context.multiplyMatrices(mat, context.defaultViewMatrix, context.defaultProjMatrix);
	}

	@Override
	public void setSoftness(int softness)
	{
		context.setActiveTextureUnit(0);
		context.setTextureWrap(LoopMode.CODE_1,LoopMode.CODE_0);
		context.setCombineMode(0,Phase.phase1);
		context.setCombineAlpha(0,Phase.phase2);
		context.setCombineMode(1,Phase.phase2);
		context.setCombineAlpha(1,Phase.phase2);
		applyState();
	}

	@Override
	public void setColorIndex(int index)
	{
		context.setActiveTextureUnit(0);
		context.setTextureWrap(LoopMode.CODE_1,LoopMode.CODE_1);
		context.setCombineMode(0,Phase.phase1);
		context.setCombineAlpha(0,Phase.phase1);
		context.setCombineMode(1,Phase.phase2);
		context.setCombineAlpha(1,Phase.phase2);
		applyState();
	}

	@Override
	public void updateProjMatrix(Matrix4 mat)
	{
		// All six matrix methods here make this identical call.
		context.multiplyMatrices(mat, context.defaultViewMatrix, context.defaultProjMatrix);
	}
	
}
