public class PoolData {
}
