public class PoolNodeFreeList {
}
