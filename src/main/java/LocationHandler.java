public class LocationHandler {
	//@@scene-gen-begin
	//@@scene-gen-end
}
