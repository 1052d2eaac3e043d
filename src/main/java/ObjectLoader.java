public class ObjectLoader {
	//@@scene-gen-begin
	//@@scene-gen-end
}
