public interface LocRenderable {
}
