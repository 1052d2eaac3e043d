public class GroundItemRenderer {
}
