public class AnimationDefinition {
	// What this does the code does not show.
	public Model buildAnimated(Renderer arg0, int arg1, int arg2, ModelBuilder arg3, AnimationState arg4, int arg5, int arg6, int arg7, int arg8, byte arg9) {
		return null;
	}
	// Nothing in the code decodes a parameter table into this definition, so a parameter always
	// takes the default the caller gives.
	public int getIntValue(int paramId, int defaultValue, byte dummy) {
		return defaultValue;
	}
	public String getStringValue(int paramId, String defaultValue, int dummy) {
		return defaultValue;
	}
	// What this does the code does not show.
	public static RenderContext load(ArchiveCache arg0, int arg1, int arg2) {
		return null;
	}
	public int altModelSlot1;
	public int altModelSlot2;
	public int altSecondaryModelSlot1;
	public int angleX;
	public int angleY;
	public int angleZ;
	public int animationSpeed;
	public short[] baseColors;
	public int baseOffsetX;
	public int baseOffsetX1;
	public int baseOffsetX2;
	public int baseOffsetY;
	public int baseOffsetY1;
	public int baseOffsetY2;
	public int baseScaleX;
	public int baseScaleX1;
	public int baseScaleY;
	public int baseScaleY1;
	public short[] baseTextures;
	public static int cameraYaw;
	public int categoryA;
	public int categoryB;
	public int categoryC;
	public int categoryD;
	public static int defaultValue;
	public boolean enabled;
	public int extent;
	public boolean flag;
	public static boolean flagA;
	public static boolean flagB;
	public int iconId;
	public static int indexA;
	public static int indexB;
	public String label;
	public int linkedId;
	public int modelSlot1;
	public int modelSlot2;
	public String name;
	public String[] names;
	public int offsetX;
	public int offsetY;
	public static String[] options;
	public int parentId;
	public int positionX;
	public int positionY;
	public int positionZ;
	public int secondaryModelSlot1;
	public int sizeX;
	public int sizeY;
	public int sizeZ;
	public int stackable;
	public String stringValue;
	public static String suffix;
	public String[] textOptions;
	public static int valueA;
	public static int valueB;
	public static int valueC;
	public int weight;
	// What this does the code does not show.
	public AnimationDefinition getFrame(int arg0, int arg1) {
		return null;
	}
	public Model getModel(Renderer renderer, int flags, int frame, Object arg3, Object arg4, int animA, int animB, int animC, int yaw, byte dummy) {
		return this.buildModel(renderer, flags, frame, arg3, arg4, animA, animB, animC, yaw, dummy);
	}
	// What this does the code does not show.
	public Model buildModel(Renderer arg0, int arg1, int arg2, Object arg3, Object arg4, int arg5, int arg6, int arg7, int arg8, byte arg9) {
		return null;
	}
	// What this does the code does not show.
	public static RenderContext loadRenderContext(ArchiveCache arg0, int arg1, int arg2) {
		return null;
	}
	// What this does the code does not show.
	public int resolve(int arg0, int arg1, byte arg2) {
		return 0;
	}
}
