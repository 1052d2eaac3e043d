public class BundleData {
}
