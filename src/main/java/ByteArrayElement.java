public class ByteArrayElement {
}
