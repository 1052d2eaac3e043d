public class TileOverlay {
}
