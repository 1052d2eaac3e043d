public class RasterSurface {
}
