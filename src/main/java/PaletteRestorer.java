public class PaletteRestorer {
}
