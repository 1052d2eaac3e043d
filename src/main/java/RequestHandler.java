/**
 * The loaded part of the world: its scene, where it lies on the map, its size in tiles, the
 * collision data of each plane, and the loaders used while it is built.
 */
public class RequestHandler {
	Scene scene;
	WorldCoordinate base;
	WorldCoordinate playerPosition;
	int sizeX;
	int sizeY;
	CollisionData collisionData;
	CollisionMap[] collisionMaps = new CollisionMap[4];
	byte[][][] tileFlags;
	DefinitionLoader definitionLoader;
	IconData iconData;
	SceneCameraController environment;
	ScriptHelper scriptHelper;
	MapBase mapBase;
	ObjectDefinitionLoader locTypeLoader;
	DefinitionLoader6 objectLoader;
	/**
	 * Whether the built scene may be used while the next one loads.
	 */
	boolean keepScene;
	/**
	 * When the player last did something that keeps the scene, stored scaled.
	 */
	long lastActivity;
	boolean pendingReset;
	long rebuildTime;
	boolean rebuildRequested;

	RequestHandler(boolean keepScene) {
		this.keepScene = keepScene;
	}

	Scene getScene(int dummy) {
		return this.scene;
	}

	WorldCoordinate getBase(int dummy) {
		return this.base;
	}

	WorldCoordinate getPlayerPosition(int dummy) {
		return this.playerPosition;
	}

	int getSizeX(byte dummy) {
		return this.sizeX;
	}

	int getSizeY(byte dummy) {
		return this.sizeY;
	}

	CollisionData getCollisionData(int dummy) {
		return this.collisionData;
	}

	CollisionMap getCollisionMap(int plane, int dummy) {
		return this.collisionMaps[plane];
	}

	byte[][][] getTileFlags(int dummy) {
		return this.tileFlags;
	}

	DefinitionLoader getDefinitionLoader(int dummy) {
		return this.definitionLoader;
	}

	IconData getIconData(int dummy) {
		return this.iconData;
	}

	SceneCameraController getEnvironment(byte dummy) {
		return this.environment;
	}

	ScriptHelper getScriptHelper(int dummy) {
		return this.scriptHelper;
	}

	MapBase getMapBase(int dummy) {
		return this.mapBase;
	}

	ObjectDefinitionLoader getLocTypeLoader(int dummy) {
		return this.locTypeLoader;
	}

	DefinitionLoader6 getObjectLoader(int dummy) {
		return this.objectLoader;
	}
}
