public class TextDrawer {
}
