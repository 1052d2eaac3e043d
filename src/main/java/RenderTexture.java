public interface RenderTexture {
}
