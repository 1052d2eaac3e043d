import java.awt.Component;

public class ScriptStack {

	int opCount;
	Object[] scratchObjects;
	boolean altFrameActive;
	int[] scratchInts = new int[5];
	int[] scratchIntArray;
	int[] intStack;
	// Stack pointers are stored scaled by a multiplier and unscaled on every access.
	int intStackPointer;
	Object[] objectStack;
	int objectStackPointer;
	long[] longStack;
	ScriptFrame altFrame;
	long[] longScratch;
	ScriptStateCache[] stateCaches;
	ScriptFrame mainFrame;
	Player target;
	ScriptContext context;
	/** The clan settings the settings ops read, selected by pushOptionalFlag (own) or executePushBufferFlag (guest). */
	ParameterTable parameterTable;
	/**
	 * Five banks of 5000 ints each, allocated together with the stack.
	 */
	int[][] intBanks = new int[5][5000];
	SoundDefinitionRef soundRef;
	ScriptCallback callback;
	SceneObjectEntity sceneTarget;
	int callDepth;
	FileChooserThread fileChooserThread;
	int objectStackBase;
	int[] intScratch;
	Variant[] variants;
	int seedValue;
	StateNode stateHolder;
	int flagBits;
	// The running script, its instruction operands (read at seedValue, the program counter) and
	// its locals.
	ScriptDefinition currentScript;
	int[] intOperands;
	int[] intLocals;
	Object[] objectLocals;
	long[] longLocals;
	Player contextEntity;
	SceneEntity activeObject;
	RSByteBuffer byteBuffer;
	Object objectOperand;
	Object entity;
	/** The entity whose own vars and conditions the entity ops read. */
	MobileEntity activeEntity;
	/** The channel member list the channel ops act on, chosen by pushSelection. */
	NamedEntryList scriptContext;
	/** What ScriptHelpers.pushFieldValue reads; nothing in the code sets it, so it reads 0. */
	ScriptValueSource sourceObject = new ScriptValueSource();

	ScriptStack() {
		// The int, object and long stacks hold 1000 entries each. The pushes shown elsewhere index
		// the arrays without any bounds check.
		intStack = new int[1000];
		intStackPointer = 0;
		objectStack = new Object[1000];
		objectStackPointer = 0;
		longStack = new long[1000];
		objectStackBase = 0;
		opCount = 0;
		stateCaches = new ScriptStateCache[50];
		mainFrame = new ScriptFrame();
		altFrame = new ScriptFrame();
		callDepth = 0;
		seedValue = 136342415;
	}

	/**
	 * i is not read; component and flag pass straight to MouseHandler.
	 */
	public static CompassModel createRenderer(Component component, boolean flag, int i) {
		return new MouseHandler(component, flag);
	}
}
