public class ZoomLimits {
}
