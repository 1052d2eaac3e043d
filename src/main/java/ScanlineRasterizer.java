public class ScanlineRasterizer {
}
