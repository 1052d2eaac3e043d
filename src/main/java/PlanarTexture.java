public class PlanarTexture {
}
