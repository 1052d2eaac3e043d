/**
 * Base actor for configs that need two resources ready: a config entry from the cache loader and
 * the object definition that entry names through otherModelId. The constructor reads the config
 * id, a variant and flags. Each of the four readiness checks resolves the same chain and requires
 * both to be loaded. Static helpers set a camera projection from the world's viewport size and
 * push a parameter value onto a script stack.
 */
public abstract class DefinitionActor extends ActorBase
{
	int configId;
	int variant;
	int flags;
	public static ArchiveCache archiveCache;

	@Override
	boolean isLoaded() {
		// Each readiness check fetches the config entry, asks whether its model is ready, then
		// asks the object definition it references. The result is true only when both are true.
		ModelDefinition3 modelDef = CacheLoaderHolder.cacheLoader.getEntryWithFlag(configId * 485241033, -1090872590);
		boolean check = modelDef.isModelReady(-957310618);
		ObjectDefinition6 objectDef = ConditionTable.dispatcher.getDefinition(modelDef.otherModelId * -904404533, 1213365523);
		// Non-short-circuit & is used, so the definition's load query always runs even when the
		// first check is false.
		check = (check & objectDef.isModelsLoaded(1653295576));
		return check;
	}

	@Override
	boolean isLoadedAt(int dummy) {
		ModelDefinition3 modelDef = CacheLoaderHolder.cacheLoader.getEntryWithFlag(configId * 485241033, 1161986105);
		boolean check = modelDef.isModelReady(-957310618);
		ObjectDefinition6 objectDef = ConditionTable.dispatcher.getDefinition(modelDef.otherModelId * -904404533, 1213365523);
		check = (check & objectDef.isModelsLoaded(826503847));
		return check;
	}

	@Override
	boolean isAvailable() {
		ModelDefinition3 modelDef = CacheLoaderHolder.cacheLoader.getEntryWithFlag(configId * 485241033, 1073371793);
		boolean check = modelDef.isModelReady(-957310618);
		ObjectDefinition6 objectDef = ConditionTable.dispatcher.getDefinition(modelDef.otherModelId * -904404533, 1213365523);
		check = (check & objectDef.isModelsLoaded(326162936));
		return check;
	}

	DefinitionActor(RSByteBuffer buffer) {
		super(buffer);
		// Reads two unsigned shorts then one unsigned byte. This order must match the stream.
		configId = buffer.readUnsignedShort(430890077) * 1564928377;
		variant = buffer.readUnsignedShort(-1611885550) * 2059047891;
		flags = buffer.readUnsignedByte() * -270310767;
	}

	@Override
	boolean isFinished() {
		ModelDefinition3 modelDef = CacheLoaderHolder.cacheLoader.getEntryWithFlag(configId * 485241033, 355834269);
		boolean check = modelDef.isModelReady(-957310618);
		ObjectDefinition6 objectDef = ConditionTable.dispatcher.getDefinition(modelDef.otherModelId * -904404533, 1213365523);
		check = (check & objectDef.isModelsLoaded(475421951));
		return check;
	}

	static void setViewport(Matrix4 camera, boolean localTransform, float left, float right, float bottom, float top, int near, int far, int dummy) {
		// The projection takes the scene manager's near and far planes at call time; the caller
		// passes the view centre, the focal lengths and the viewport size.
		int height = client.world.getViewportHeight(-857349585);
		int width = client.world.getViewportWidth(267749461);
		// The viewport width is passed before the height, though the height is fetched first.
		camera.setProjection(left, right, bottom, top, width, height, near, far);
	}

	static final void lookupFieldValue(ScriptStack stack, int dummy) {
		// Lowers the int stack pointer and reads the two entries there: object id first, then
		// field id.
		stack.intStackPointer -= -1048179738;
		int objectId = stack.intStack[857676603 * stack.intStackPointer];
		int fieldId = stack.intStack[1 + stack.intStackPointer * 857676603];
		FieldDefinition definition = ConditionCatalog.fieldCatalog.get(fieldId, -969286995);
		// The field definition picks the type. String fields push onto the object stack with
		// defaultString as the fallback. Other fields push onto the int stack with defaultInt as
		// the fallback.
		if (definition.isString(-2097641005)) stack.objectStack[(stack.objectStackPointer += 1359623063) * 2010348583 - 1] = SceneryEntity.paramTables.get(objectId, -1962369834).getStringParam(fieldId, definition.defaultString, 244749036);
		else stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = SceneryEntity.paramTables.get(objectId, -1496513824).getIntParam(fieldId, definition.defaultInt * -1589053049, 1598708556);
	}
}
