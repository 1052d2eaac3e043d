public class GroundItemStack {
}
