public class PoolLimits {
}
