public class LocationObject {
	//@@scene-gen-begin
	//@@scene-gen-end
}
