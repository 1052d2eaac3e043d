public class SpriteBarConfig extends LoadingBarStyle {
}
