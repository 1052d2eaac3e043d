public class SystemInfoHolder {
}
