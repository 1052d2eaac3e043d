public class BarRenderable {
}
