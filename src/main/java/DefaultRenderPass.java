/**
 * Drives a HardwareRenderer through fixed sequences of state calls. The class declares no fields,
 * so the textures, matrices, shader, index data and priority it reads come from BaseRenderPass.
 * resume, draw, start, flush and dispose run one sequence: configure unit 1 with the mask texture
 * and primary transform, run setupCommon, then select and clear unit 1 again. update, reset and
 * suspend run only setupCommon, which resets renderer state, configures unit 0 and two phase
 * slots, binds the shader and index data, and issues the draw. scrollTo, zoomTo, rotateTo and
 * setViewport each write x and y to the renderer's offsets.
 */
public final class DefaultRenderPass extends BaseRenderPass {
   @Override
   public void resume() {
      // Unit 1 is selected first so that the bind, transform copy, stage and loop-mode calls below
      // are made while unit 1 is the selected unit.
      this.renderer.selectUnit(1);
      this.renderer.bindUnitSource(this.maskTexture);
      // The transform object from getUnitTransform is filled from primaryTransform here, the same
      // way setupCommon fills unit 0's transform from projectionMatrix.
      this.renderer.getUnitTransform().copyFrom(this.primaryTransform);
      this.renderer.setStage(Stage.stage0);
      this.renderer.setLoopModes(LoopMode.CODE_0, LoopMode.CODE_1);
      this.renderer.setColorPhase(0, Phase.phase0);
      // setupCommon ends by issuing the draw, so the unit 1 settings above are made before
      // drawPrimitives runs.
      this.setupCommon();
      // setupCommon leaves unit 0 selected, so unit 1 is selected again; without this, clearUnit
      // would run with unit 0 selected.
      this.renderer.selectUnit(1);
      this.renderer.clearUnit();
   }

   @Override
   public void scrollTo(int x, int y) {
      // x goes to the X offset and y to the Y offset as given, with no scaling or range check.
      this.renderer.setOffsetX(x);
      this.renderer.setOffsetY(y);
   }

   @Override
   public void draw() {
      // Same call sequence as resume, start, flush and dispose, so a change to the mask setup has
      // to be repeated in all five.
      this.renderer.selectUnit(1);
      this.renderer.bindUnitSource(this.maskTexture);
      this.renderer.getUnitTransform().copyFrom(this.primaryTransform);
      this.renderer.setStage(Stage.stage0);
      this.renderer.setLoopModes(LoopMode.CODE_0, LoopMode.CODE_1);
      this.renderer.setColorPhase(0, Phase.phase0);
      this.setupCommon();
      this.renderer.selectUnit(1);
      this.renderer.clearUnit();
   }

   @Override
   public void suspend() {
      // Only the unit 0 setup and draw run here; unit 1 is neither configured nor cleared.
      this.setupCommon();
   }

   @Override
   public void zoomTo(int x, int y) {
      this.renderer.setOffsetX(x);
      this.renderer.setOffsetY(y);
   }

   /**
    * Makes the same calls in the same order as setupCommon.
    */
   void setupPrimary() {
      this.renderer.resetState();
      this.renderer.setViewMatrix(this.viewMatrix);
      this.renderer.setMatrices(Matrix4.IDENTITY, Matrix4.IDENTITY, this.viewMatrix);
      this.renderer.selectUnit(0);
      this.renderer.bindUnitSource(this.texture);
      this.renderer.setColorPhase(0, Phase.phase1);
      this.renderer.setAlphaPhase(0, Phase.phase1);
      this.renderer.setColorPhase(1, Phase.phase2);
      this.renderer.setAlphaPhase(1, Phase.phase2);
      this.renderer.getUnitTransform().copyFrom(this.projectionMatrix);
      this.renderer.setStage(Stage.stage0);
      this.renderer.bindShader(0, this.shaderProgram);
      this.renderer.setIndexData(this.renderState);
      this.renderer.drawPrimitives(SlotType.SLOT_0, this.priority, 2);
   }

   /**
    * Same call sequence as setupCommon and setupPrimary.
    */
   void setupSecondary() {
      this.renderer.resetState();
      this.renderer.setViewMatrix(this.viewMatrix);
      this.renderer.setMatrices(Matrix4.IDENTITY, Matrix4.IDENTITY, this.viewMatrix);
      this.renderer.selectUnit(0);
      this.renderer.bindUnitSource(this.texture);
      this.renderer.setColorPhase(0, Phase.phase1);
      this.renderer.setAlphaPhase(0, Phase.phase1);
      this.renderer.setColorPhase(1, Phase.phase2);
      this.renderer.setAlphaPhase(1, Phase.phase2);
      this.renderer.getUnitTransform().copyFrom(this.projectionMatrix);
      this.renderer.setStage(Stage.stage0);
      this.renderer.bindShader(0, this.shaderProgram);
      this.renderer.setIndexData(this.renderState);
      this.renderer.drawPrimitives(SlotType.SLOT_0, this.priority, 2);
   }

   /**
    * Same call sequence as setupCommon.
    */
   void setupTertiary() {
      this.renderer.resetState();
      this.renderer.setViewMatrix(this.viewMatrix);
      this.renderer.setMatrices(Matrix4.IDENTITY, Matrix4.IDENTITY, this.viewMatrix);
      this.renderer.selectUnit(0);
      this.renderer.bindUnitSource(this.texture);
      this.renderer.setColorPhase(0, Phase.phase1);
      this.renderer.setAlphaPhase(0, Phase.phase1);
      this.renderer.setColorPhase(1, Phase.phase2);
      this.renderer.setAlphaPhase(1, Phase.phase2);
      this.renderer.getUnitTransform().copyFrom(this.projectionMatrix);
      this.renderer.setStage(Stage.stage0);
      this.renderer.bindShader(0, this.shaderProgram);
      this.renderer.setIndexData(this.renderState);
      this.renderer.drawPrimitives(SlotType.SLOT_0, this.priority, 2);
   }

   /**
    * Same call sequence as setupCommon.
    */
   void setupQuaternary() {
      this.renderer.resetState();
      this.renderer.setViewMatrix(this.viewMatrix);
      this.renderer.setMatrices(Matrix4.IDENTITY, Matrix4.IDENTITY, this.viewMatrix);
      this.renderer.selectUnit(0);
      this.renderer.bindUnitSource(this.texture);
      this.renderer.setColorPhase(0, Phase.phase1);
      this.renderer.setAlphaPhase(0, Phase.phase1);
      this.renderer.setColorPhase(1, Phase.phase2);
      this.renderer.setAlphaPhase(1, Phase.phase2);
      this.renderer.getUnitTransform().copyFrom(this.projectionMatrix);
      this.renderer.setStage(Stage.stage0);
      this.renderer.bindShader(0, this.shaderProgram);
      this.renderer.setIndexData(this.renderState);
      this.renderer.drawPrimitives(SlotType.SLOT_0, this.priority, 2);
   }

   /**
    * Like scrollTo, stores x and y directly as the renderer offsets.
    */
   @Override
   public void rotateTo(int x, int y) {
      this.renderer.setOffsetX(x);
      this.renderer.setOffsetY(y);
   }

   /**
    * Runs setupCommon alone, as reset and suspend do.
    */
   @Override
   public void update() {
      this.setupCommon();
   }

   // Shared state setup used by every entry point of this pass.
   void setupCommon() {
      // resetState comes first, so the calls below start from the renderer's reset state; on the
      // mask path it runs after the unit 1 settings have been made.
      this.renderer.resetState();
      this.renderer.setViewMatrix(this.viewMatrix);
      this.renderer.setMatrices(Matrix4.IDENTITY, Matrix4.IDENTITY, this.viewMatrix);
      // Unit 0 gets the main texture and projectionMatrix and is still the selected unit when this
      // method returns.
      this.renderer.selectUnit(0);
      this.renderer.bindUnitSource(this.texture);
      // Colour and alpha for slot 0 use phase1 and slot 1 uses phase2; on the mask path colour
      // slot 0 was set to phase0 just before, and this call sets it to phase1.
      this.renderer.setColorPhase(0, Phase.phase1);
      this.renderer.setAlphaPhase(0, Phase.phase1);
      this.renderer.setColorPhase(1, Phase.phase2);
      this.renderer.setAlphaPhase(1, Phase.phase2);
      this.renderer.getUnitTransform().copyFrom(this.projectionMatrix);
      this.renderer.setStage(Stage.stage0);
      // The shader and index data are bound before drawPrimitives, which is the last call, so
      // every setting above is in place for the draw.
      this.renderer.bindShader(0, this.shaderProgram);
      this.renderer.setIndexData(this.renderState);
      this.renderer.drawPrimitives(SlotType.SLOT_0, this.priority, 2);
   }

   @Override
   public void reset() {
      // Same as update: only setupCommon runs.
      this.setupCommon();
   }

   @Override
   public void setViewport(int x, int y) {
      // Same offset writes as scrollTo, zoomTo and rotateTo.
      this.renderer.setOffsetX(x);
      this.renderer.setOffsetY(y);
   }

   /**
    * Only forwards the renderer to the base class; this class adds no state of its own.
    */
   public DefaultRenderPass(HardwareRenderer context) {
      super(context);
   }

   @Override
   public void start() {
      // Same mask sequence as resume.
      this.renderer.selectUnit(1);
      this.renderer.bindUnitSource(this.maskTexture);
      this.renderer.getUnitTransform().copyFrom(this.primaryTransform);
      this.renderer.setStage(Stage.stage0);
      this.renderer.setLoopModes(LoopMode.CODE_0, LoopMode.CODE_1);
      this.renderer.setColorPhase(0, Phase.phase0);
      this.setupCommon();
      this.renderer.selectUnit(1);
      this.renderer.clearUnit();
   }

   @Override
   public void flush() {
      // Same mask sequence as resume and start.
      this.renderer.selectUnit(1);
      this.renderer.bindUnitSource(this.maskTexture);
      this.renderer.getUnitTransform().copyFrom(this.primaryTransform);
      this.renderer.setStage(Stage.stage0);
      this.renderer.setLoopModes(LoopMode.CODE_0, LoopMode.CODE_1);
      this.renderer.setColorPhase(0, Phase.phase0);
      this.setupCommon();
      this.renderer.selectUnit(1);
      this.renderer.clearUnit();
   }

   @Override
   public void dispose() {
      // Makes the same state calls and draw as start, then clears unit 1.
      this.renderer.selectUnit(1);
      this.renderer.bindUnitSource(this.maskTexture);
      this.renderer.getUnitTransform().copyFrom(this.primaryTransform);
      this.renderer.setStage(Stage.stage0);
      this.renderer.setLoopModes(LoopMode.CODE_0, LoopMode.CODE_1);
      this.renderer.setColorPhase(0, Phase.phase0);
      this.setupCommon();
      this.renderer.selectUnit(1);
      this.renderer.clearUnit();
   }
}
