public class DefaultIntPusher {
}
