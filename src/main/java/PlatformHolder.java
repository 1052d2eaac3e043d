public class PlatformHolder {
}
