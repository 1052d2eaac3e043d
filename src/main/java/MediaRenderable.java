public class MediaRenderable {
}
