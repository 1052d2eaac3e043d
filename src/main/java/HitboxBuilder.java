public class HitboxBuilder {
}
