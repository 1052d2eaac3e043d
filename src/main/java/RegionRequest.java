public class RegionRequest {
	//@@scene-gen-begin
	//@@scene-gen-end
}
