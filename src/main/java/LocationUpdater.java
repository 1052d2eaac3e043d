public class LocationUpdater {
	//@@scene-gen-begin
	//@@scene-gen-end
}
