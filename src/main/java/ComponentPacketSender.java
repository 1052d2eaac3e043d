/**
 * Holder of a configuration value a script sets (ScriptHelper.setConfigValue). Stored scaled:
 * written with 851890607. An instance is the effect the server puts in one of the client's 50 effect
 * slots (client.ambientEffects, also walked as client.componentPacketSenders).
 */
public class ComponentPacketSender extends PacketSender {
	/**
	 * This field is static, so one value is shared by every effect instance.
	 */
	static int configValue;

	/** The archive the effect's model is read from (ResourceHolder.loader). */
	ArchiveCache loader;
	/**
	 * The group in loader that loadModel reads the effect's model from, always file 0 of that
	 * group.
	 */
	int effectId;
	/** The scene the effect is attached to, null while detached. */
	Scene scene;

	/**
	 * The buffer is taken but not read, so its position stays where the caller left it.
	 */
	ComponentPacketSender(ArchiveCache loader, RSByteBuffer buffer, int effectId) {
		// The code doesn't show what else the packet carries for an effect, so nothing more is read.
		this.loader = loader;
		this.effectId = effectId;
	}

	/**
	 * Replaces any earlier scene without detaching from it. A later detach naming that earlier
	 * scene then does nothing.
	 */
	void attach(Scene scene, int dummy) {
		this.scene = scene;
	}

	/**
	 * Clears the scene only when it is the one attached. Detaching from a scene the effect has
	 * already left keeps the newer attachment.
	 */
	void detach(Scene scene, int dummy) {
		if (this.scene == scene)
			this.scene = null;
	}

	/** The effect's model once its archive group is ready, else null (callers retry). */
	Model loadModel(Renderer renderer, byte dummy) {
		// A null loader or a group that is not ready gives null before any decode is tried.
		// Callers can therefore keep calling until the model appears.
		if (loader == null || !loader.isGroupReady(effectId, 0))
			return null;
		// MeshData.decode may still give null, and that null is passed on the same way.
		MeshData mesh = MeshData.decode(loader, effectId, 0);
		// Built as SpotAnimInstance.loadModel builds a model straight from its archive.
		return mesh == null ? null : renderer.createModel(mesh, 1099776, 0, 255, 1);
	}

	/**
	 * Throws before popping anything, so the stack pointer is unchanged when the exception leaves.
	 */
	static final void handleOpcode145(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 145 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Throws before reading the stack, leaving it as the caller had it.
	 */
	static final void handleOpcode243(ScriptStack stack, short dummy) {
		// Nothing in the code shows what op 243 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Throws at once, so no value is popped or pushed.
	 */
	static final void handleOpcode753(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 753 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Throws before reading the component or the stack.
	 */
	static final void runOp(LocationDefinition component, ScriptStack stack, byte dummy) {
		// Nothing in the code shows what this component op does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Sections opened by acquireHandles and closed by CharHasher.releaseHandles. The code does not
	 * show what the pair guards; only how many sections are open is kept.
	 */
	static int openSections;

	/**
	 * Adds one for every call, whatever the two flags are. Each call needs a matching
	 * CharHasher.releaseHandles to bring the count back down.
	 */
	static void acquireHandles(boolean first, boolean second, byte dummy) {
		openSections++;
	}

	/** The minimap's hint-arrow markers, as MinimapRenderer.drawMinimapMarkers draws them. */
	static void drawMarkerIcons(int x, int y, LocationDefinition location, IntRangeTable clipTable, int screenX, int screenY, int dummy) {
		// Hands every argument to MinimapRenderer.drawMinimapMarkers unchanged and does nothing
		// else.
		MinimapRenderer.drawMinimapMarkers(x, y, location, clipTable, screenX, screenY);
	}
}
