public class ObjectUpdate {
	//@@scene-gen-begin
	//@@scene-gen-end
}
