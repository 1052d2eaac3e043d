/**
 * One tile of the scene graph: its walls, its ground decoration and the objects standing on it.
 */
public class SceneTile {
	public WallSceneEntity primary;
	public WallSceneEntity secondary;
	public TileDecoration decor;
	// Head of the objects standing on the tile, linked through SceneObjectNode.next.
	public SceneObjectNode nodes;
	//@@scene-gen-begin
	//@@scene-gen-end
}
