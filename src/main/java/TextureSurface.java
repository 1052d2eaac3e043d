public interface TextureSurface {
}
