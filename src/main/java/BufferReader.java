public class BufferReader {
}
