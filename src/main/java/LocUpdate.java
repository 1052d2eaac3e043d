public class LocUpdate {
	//@@scene-gen-begin
	//@@scene-gen-end
}
