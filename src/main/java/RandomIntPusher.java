public class RandomIntPusher {
}
