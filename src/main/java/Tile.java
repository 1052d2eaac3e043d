public class Tile {
	//@@scene-gen-begin
	//@@scene-gen-end
}
