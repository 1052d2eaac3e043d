public class PaletteState {
}
