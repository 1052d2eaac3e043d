public class PoolManager {
}
