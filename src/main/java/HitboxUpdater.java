public class HitboxUpdater {
}
