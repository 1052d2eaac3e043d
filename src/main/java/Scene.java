public class Scene {
	//@@scene-gen-begin
	public TileGrid[] tileGrids;
	public LocationEntity getLocAt(int arg0, int arg1, int arg2, int arg3) {
		return null;
	}
	public LocationEntity resolveLocAt(int arg0, int arg1, int arg2, Object arg3, int arg4) {
		return null;
	}
	public LocationEntity findLocAt(int arg0, int arg1, int arg2, int arg3) {
		return null;
	}
	public LocationEntity lookupLocAt(int arg0, int arg1, int arg2, int arg3) {
		return null;
	}
	public SceneTile[][][] collisionFlags;
	public LocationEntry getFirstEntry(int arg0, int arg1, int arg2, int arg3) {
		return null;
	}
	public LocationEntry getSecondEntry(int arg0, int arg1, int arg2, Object arg3, int arg4) {
		return null;
	}
	public LocationEntry getThirdEntry(int arg0, int arg1, int arg2, int arg3) {
		return null;
	}
	public TileGrid[] heightMaps;
	public int tileSize;
	public int planeCount;
	public int sizeZ;
	public int sizeX;
	public VertexBuffer renderer;
	public int tileShift;
	public int activeHeights;
	public int wallThickness;
	public TileGrid[] tiles;
	public int tileHeights;
	public int renderBuffer;
	public int westEdge;
	public int northEdge;
	public int visibilityStamp;
	public int sourceHeights;
	public int originX;
	public int gridRadius;
	public int originZ;
	public int[] visibleTiles;
	public int groundLevel;
	public int shift;
	public int scaleShift;
	public String width;
	public int[] length;
	public void clearOverlay(RenderCache arg0, byte arg1, int arg2, int arg3, boolean[] arg4, int arg5) {
	}
	public TileGrid[] specialTiles;
	public void applyOverlay(RenderCache arg0, byte arg1, int arg2, int arg3, boolean[] arg4, byte arg5) {
	}
	public LocationObject getWallObject(int arg0, int arg1, int arg2, int arg3) {
		return null;
	}
	public LocationObject getInteractiveObject(int arg0, int arg1, int arg2, Object arg3, int arg4) {
		return null;
	}
	public LocationObject getGroundDecoration(int arg0, int arg1, int arg2, int arg3) {
		return null;
	}
	public LocObject getObject(int arg0, int arg1, int arg2, int arg3) {
		return null;
	}
	public LocObject getObjectB(int arg0, int arg1, int arg2, int arg3) {
		return null;
	}
	public LocObject getObjectC(int arg0, int arg1, int arg2, Object arg3, int arg4) {
		return null;
	}
	public LocObject getObjectD(int arg0, int arg1, int arg2, int arg3) {
		return null;
	}
	public static Object active;
	public PoolNode tileSizeShift;
	public int cameraTileX;
	public int[] viewRadius;
	public int cameraTileZ;
	public Object occluder;
	public SceneObject getTopIcon(int arg0, int arg1, int arg2, int arg3) {
		return null;
	}
	public SceneObject getDynamicIcon(int arg0, int arg1, int arg2, Object arg3, int arg4) {
		return null;
	}
	public SceneObject getWallIcon(int arg0, int arg1, int arg2, int arg3) {
		return null;
	}
	public SceneObject getFloorIcon(int arg0, int arg1, int arg2, int arg3) {
		return null;
	}
	public Object collisionMap;
	public int[] walkableGrid;
	public int[] gridOffset;
	public PoolNode getTileNode(byte arg0, int arg1, int arg2, int arg3) {
		return null;
	}
	public int getSurfaceEntity(byte arg0, int arg1, int arg2, int arg3) {
		return 0;
	}
	public TileGrid[] tileGridsAlt;
	public int placeModel(LocSprite arg0, int arg1, int arg2, int arg3, Object arg4, byte arg5) {
		return 0;
	}
	public void placeModelAlt(LocSprite arg0, int arg1, int arg2, int arg3, Object arg4, int arg5) {
	}
	public static int tileEntries;
	public static int overlayTileEntries;
	public static int get(int arg0, int arg1, int arg2, int arg3) {
		return 0;
	}
	public static int set(int arg0, int arg1, int arg2, int arg3, SceneModel arg4, short arg5) {
		return 0;
	}
	public static int sceneRenderer;
	public static int addEntity(Projectile arg0, boolean arg1, int arg2) {
		return 0;
	}
	public static int finishDraw(int arg0) {
		return 0;
	}
	public static int requestQueue;
	public static int getWallDecoration(int arg0, int arg1, int arg2, int arg3) {
		return 0;
	}
	public static int getSceneObject(int arg0, int arg1, int arg2, Object arg3, int arg4) {
		return 0;
	}
	public static int planes;
	//@@scene-gen-end
}
