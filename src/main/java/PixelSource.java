public interface PixelSource {
}
