public class VarpEntry {
}
