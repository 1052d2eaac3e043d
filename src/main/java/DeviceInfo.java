public class DeviceInfo {
	//@@scene-gen-begin
	public int driverVersion;
	public int vendorId;
	//@@scene-gen-end
}
