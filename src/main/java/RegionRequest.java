public class RegionRequest {
	//@@scene-gen-begin
	public RegionRequest(RegionType arg0, PacketBuffer arg1) {
	}
	//@@scene-gen-end
}
