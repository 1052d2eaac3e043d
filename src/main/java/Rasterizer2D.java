public class Rasterizer2D {
}
