public class ClipMask {
}
