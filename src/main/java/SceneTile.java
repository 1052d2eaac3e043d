/**
 * One tile of the scene graph: its walls, its ground decoration and the objects standing on it.
 * The grid holds ScriptOpcodeHandler, the tile class of the scene code, which extends this one.
 */
public class SceneTile {
	/**
	 * Two wall slots, each null until a wall is set; decor is likewise null until set.
	 */
	public WallSceneEntity primary;
	public WallSceneEntity secondary;
	public TileDecoration decor;
	// Head of the objects standing on the tile, linked through SceneObjectNode.next.
	public SceneObjectNode nodes;
	// The pile of ground items on the tile.
	public StackedModelEntity groundItems;
	// The tile of the plane above that bridges over this one.
	public SceneTile linkedTile;
	// Occlusion run lengths and offsets the scene renderer marks on the tile.
	public short slopeA;
	public short slopeB;
	public short offsetA;
	public short offsetB;
	public byte plane;

	/**
	 * plane wraps past 127 in the byte cast; every other field starts null or zero, so a new tile
	 * is empty.
	 */
	public SceneTile(int plane) {
		this.plane = (byte) plane;
	}
}
