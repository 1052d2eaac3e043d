public class PooledNode {
}
