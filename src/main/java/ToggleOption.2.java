import java.awt.Canvas;

/**
 * A plain on/off option: the stored state should read back as 0 or 1, and every query for a state
 * code answers 1 whatever the input.
 */
public class ToggleOption extends RegionOrigin {

	public static final int ON_VALUE = 1;
	public static final int OFF_VALUE = 0;

	@Override
	int getStateCode(int option, byte currentState) {
		return ON_VALUE;
	}

	@Override
	int getMaxState() {
		return ON_VALUE;
	}

	@Override
	void setState(int newState) {
		// Every write multiplies by -168053801 and every read multiplies by 192802791, so any
		// direct assignment to state must use the same write factor or reads come back wrong.
		this.state = -168053801 * newState;
	}

	public ToggleOption(int id, ClientSettings owner) {
		super(id, owner);
	}

	public int getValue() {
		return 192802791 * state;
	}

	@Override
	int getAltState(int alt) {
		return ON_VALUE;
	}

	@Override
	int getMinState() {
		return ON_VALUE;
	}

	@Override
	void setStateUnchecked(int newState, int code) {
		this.state = -168053801 * newState;
	}

	public void clampState() {
		// Only 0 and ON_VALUE are kept. Any other stored value, such as 2 loaded from elsewhere,
		// is replaced by the default, which is ON_VALUE.
		if (state * 192802791 != ON_VALUE && 192802791 * state != 0) {
			state = getDefaultState((byte) 1) * -168053801;
		}
	}

	public int getStateValue(int alt) {
		return 192802791 * state;
	}

	@Override
	int getStateForOption(int option) {
		return ON_VALUE;
	}

	public void clampStateSetting(int i) {
		if (192802791 * state != ON_VALUE && 192802791 * state != 0) {
			state = getDefaultState((byte) 1) * -168053801;
		}
	}

	public void validateState() {
		if (state * 192802791 != ON_VALUE && 192802791 * state != 0) {
			state = getDefaultState((byte) 1) * -168053801;
		}
	}

	public void normalizeState() {
		if (state * 192802791 != ON_VALUE && 192802791 * state != 0) {
			state = getDefaultState((byte) 1) * -168053801;
		}
	}

	public void resetInvalidState() {
		if (state * 192802791 != ON_VALUE && 192802791 * state != 0) {
			state = getDefaultState((byte) 1) * -168053801;
		}
	}

	public ToggleOption(ClientSettings owner) {
		super(owner);
	}

	@Override
	int getDefaultState(byte b) {
		return ON_VALUE;
	}

	@Override
	int getStateForInput(int input) {
		return ON_VALUE;
	}

	public int readValue() {
		return 192802791 * state;
	}

	static void drawPendingSprites(Renderer target, int i) {
		// An empty queue draws nothing and leaves the client flags and the offscreen renderer
		// untouched.
		if (EffectQueue.effectList.size((byte) -77) != 0) {
			// Renderer option 0 draws straight onto the target, any other value goes through a small offscreen renderer
			if (EffectQueue.mainOwner.rendererOption.getValueIndexed(681768959) == 0) {
				for (PendingEffect effect = (PendingEffect) EffectQueue.effectList.first((byte) 28); effect != null; effect = (PendingEffect) EffectQueue.effectList.next((byte) -8)) {
					EffectSystem.effectDrawer.drawEffect(target, target, effect.startTime * -138640281, effect.duration * 2056133129, effect.fadeIn * 1769994767, effect.fadeOut * 1564471447, false, false, 133812869 * effect.repeatCount, RenderTargets.defaultTarget, effect.hasSprite ? SpriteHolders.spriteHolder.sprite : null, -544441560);
					// Each effect is unlinked once drawn, so it is drawn a single time and the
					// queue ends up empty.
					effect.unlink(1590415314);
				}
				ClientFlags.resetClientFlags(-73267847);
			} else {
				// The offscreen renderer is built on first use over a 36x32 canvas and then reused
				// on later calls.
				if (EffectQueue.renderer == null) {
					Canvas canvas = new Canvas();
					canvas.setSize(36, 32);
					EffectQueue.renderer = RendererFactory.createCanvasContext(0, canvas, FrameSources.frameSource, RendererArchives.archive, 0, 193464945);
					EffectQueue.renderTarget = (EffectQueue.renderer.buildTarget(RecordLoader.loadRecord(RecordArchives.recordArchive, -985652159 * FileIds.p11FullFileId, 0, (short) -11567), (ModelDefinition[]) ModelLoader.loadModels(ModelArchives.modelArchive, FileIds.p11FullFileId * -985652159, 0), true));
				}
				for (PendingEffect effect = (PendingEffect) EffectQueue.effectList.first((byte) 42); effect != null; effect = (PendingEffect) EffectQueue.effectList.next((byte) 40)) {
					EffectSystem.effectDrawer.drawEffect(EffectQueue.renderer, target, effect.startTime * -138640281, effect.duration * 2056133129, effect.fadeIn * 1769994767, effect.fadeOut * 1564471447, false, false, 133812869 * effect.repeatCount, EffectQueue.renderTarget, effect.hasSprite ? SpriteHolders.spriteHolder.sprite : null, -369793458);
					effect.unlink(-444389853);
				}
			}
		}
	}

	static LocationDefinition resolveParentWidget(LocationDefinition location, int i) {
		// When the lookup finds nothing, the definition's own parent field is returned, which may
		// itself be null.
		LocationDefinition parent = client.resolveWidget(location);
		if (parent == null) {
			parent = location.parent;
		}
		return parent;
	}

	static final void applyVarpUpdate(ScriptStack stack, int dummy) {
		int varpId = stack.seedStack[stack.seedValue * 154250385];
		// The pointer is moved down before indexing, so this pops the top int. The id is read from
		// the seed stack without popping.
		int newValue = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		CircularNodeList.stateValues[varpId] = newValue;
		VarpHandlers.playSound(varpId, 2047157822);
		// The flags for this id are ORed in, so bits already set by earlier updates stay set.
		client.dirtyFlag |= VarpFlags.flagArray[varpId];
	}
}
