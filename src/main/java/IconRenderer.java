public class IconRenderer {
}
