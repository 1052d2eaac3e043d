public class ZoomDefaults {
}
