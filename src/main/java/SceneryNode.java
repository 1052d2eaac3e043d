// Type of the wall slots of ScriptOpcodeHandler's first layout; the tile's walls are kept in
// SceneTile.primary and SceneTile.secondary, which every caller reads.
public class SceneryNode {
}
