public class Terrain {
	//@@scene-gen-begin
	//@@scene-gen-end
}
