public class TileOverlay {
	//@@scene-gen-begin
	//@@scene-gen-end
}
