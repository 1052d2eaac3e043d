public class PaletteNode {
}
