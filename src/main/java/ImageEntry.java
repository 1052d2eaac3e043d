public class ImageEntry {
}
