public class DeviceInfo {
	public int driverVersion;
	public int vendorId;
}
