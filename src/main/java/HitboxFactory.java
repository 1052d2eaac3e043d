public class HitboxFactory {
}
