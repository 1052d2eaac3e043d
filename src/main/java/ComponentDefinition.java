/**
 * Where and how a loading-screen news panel (TooltipPanel) is drawn: which news item, its box,
 * its placement in the frame and its colours. Int fields are stored scaled, as TooltipPanel
 * reads them.
 */
public class ComponentDefinition implements ComponentData {
	// The code doesn't show what is drawn over a scene component once the scene is in (the scene
	// draw already adds the overhead marks), so nothing more is.
	static void drawOverlayLayer(int slot, int minX, int minY, int maxX, int maxY, int x, int y, byte dummy) {
	}

	/**
	 * Reports COMPONENT for every instance, so code that switches on getType treats them all
	 * alike.
	 */
	@Override
	public EnumType getType(int dummy) {
		return EnumType.COMPONENT;
	}

	/**
	 * Picks which news item the panel shows; stored scaled like the other ints.
	 */
	int newsIndex;
	ChatManager chatManager;
	/**
	 * Kept as given; unlike the ints, the alignment object is not scaled.
	 */
	HorizontalAlignment alignment;
	int width;
	int height;
	int offsetX;
	int offsetY;
	boolean drawBackground;
	int color;
	int fontColor;
	int shadowColor;

	/**
	 * Argument order differs from field order: the three colours come before drawBackground, which
	 * is last. Each int is multiplied by its own constant, so readers must apply the matching read
	 * constant as TooltipPanel does; a raw field read does not give back the value passed in,
	 * except for 0.
	 */
	ComponentDefinition(int newsIndex, ChatManager chatManager, HorizontalAlignment alignment, int width, int height, int offsetX, int offsetY, int color, int fontColor, int shadowColor, boolean drawBackground) {
		// Multiplication wraps in 32 bits, so any int argument, negative ones included, is stored
		// without an exception.
		this.newsIndex = newsIndex * 1685760261;
		this.chatManager = chatManager;
		this.alignment = alignment;
		this.width = width * -39465341;
		this.height = height * 211155191;
		this.offsetX = offsetX * -1695446909;
		this.offsetY = offsetY * -932894897;
		this.color = color * 1380592331;
		this.fontColor = fontColor * 939477559;
		this.shadowColor = shadowColor * -1409496943;
		this.drawBackground = drawBackground;
	}

	/**
	 * These five handlers ignore their arguments and throw before touching the stack, so a script
	 * stops at any of ops 378, 576, 685, 686 or 855.
	 */
	static final void handleOpcode378(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 378 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	static final void handleOpcode576(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 576 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	static final void handleOpcode685(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 685 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	static final void handleOpcode686(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 686 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	static final void handleOpcode855(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 855 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
