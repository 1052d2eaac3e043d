public class ObjectAppearance {
	//@@scene-gen-begin
	//@@scene-gen-end
}
