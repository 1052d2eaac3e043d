public class TextEncoder {
}
