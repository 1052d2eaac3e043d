public class VarpUpdater {
}
