/**
 * Loading-screen element that draws one sprite from the archive, placed in the frame as its
 * SceneLocation says.
 */
public class ScriptOpExecutor implements LoadableItem {
	/**
	 * The archive the sprite is read from, kept so start can retry the load with the same source.
	 */
	ArchiveCache archive;
	SceneLocation layout;
	/**
	 * Null until a load succeeds; isFinished reports whether it has.
	 */
	AbstractCanvas sprite;

	ScriptOpExecutor(ArchiveCache archive, SceneLocation layout) {
		this.archive = archive;
		this.layout = layout;
		// The id is layout.locationId read through its multiplier; a null result here is left for
		// start to retry.
		this.sprite = OutgoingPacket.loadCachedDefinition(archive, layout.locationId * -897359699, 0);
	}

	/** The sprite is fetched when the element is made; a miss then is retried here. */
	public void start(int dummy) {
		if (sprite == null)
			sprite = OutgoingPacket.loadCachedDefinition(archive, layout.locationId * -897359699, 0);
	}

	public boolean isFinished(byte dummy) {
		// True once the sprite is in, whether it loaded in the constructor or in a later start
		// call.
		return sprite != null;
	}

	public void setEnabled(boolean flag, short dummy) {
		drawFrame(flag, dummy);
	}

	/** Draws the sprite at its place; the four draw methods are the same. */
	public void draw(boolean flag) {
		// The storage mode places the sprite's width within the minimum frame width, then the
		// layout's scene x is added as an offset; both are read through their multipliers.
		int x = layout.storageMode.computeX(sprite.getWidth(), 672526437 * client.minFrameWidth, -291010778)
				+ -887805613 * layout.sceneX;
		// Same for y: the alignment places the height within the minimum frame height, then scene
		// y is added.
		int y = layout.alignment.computeOffsetWithFlag(sprite.getHeight(), -506358913 * client.minFrameHeight, (byte) 1)
				+ layout.sceneY * -1051168977;
		// Needs a loaded sprite; drawing before isFinished reports true throws
		// NullPointerException on sprite.
		sprite.drawLineFast(x, y);
	}

	public void drawFrame(boolean flag, short unused) {
		draw(flag);
	}

	public void paint(boolean flag) {
		draw(flag);
	}

	public void render(boolean flag) {
		draw(flag);
	}

	static final void handleOpcode62(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 62 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	static final void handleOpcode181(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 181 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	static final void handleOpcode208(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 208 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	static final void handleOpcode431(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 431 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	static final void executeForLocation(LocationDefinition component, ScriptStack stack, byte dummy) {
		// Nothing in the code shows what this component op does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	static final void execute(LocationDefinition component, ScriptStack stack, byte dummy) {
		// Nothing in the code shows what this component op does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
