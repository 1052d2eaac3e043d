public class PooledEntry {
}
