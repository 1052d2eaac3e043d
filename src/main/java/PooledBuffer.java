public class PooledBuffer {
}
