public class WorldMapArea {
	//@@scene-gen-begin
	//@@scene-gen-end
}
