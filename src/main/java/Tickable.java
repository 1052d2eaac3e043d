public class Tickable extends ChainedEntity {
}
