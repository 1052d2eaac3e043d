public class ZoomPresets {
}
