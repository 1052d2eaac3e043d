public class BufferHolder {
}
