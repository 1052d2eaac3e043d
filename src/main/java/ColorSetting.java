public class ColorSetting {
}
