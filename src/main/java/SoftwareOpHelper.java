public class SoftwareOpHelper {
}
