public class ExtendedBarRenderable {
}
