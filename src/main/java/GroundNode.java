public class GroundNode {
	//@@scene-gen-begin
	//@@scene-gen-end
}
