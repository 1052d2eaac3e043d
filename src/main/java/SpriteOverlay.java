public class SpriteOverlay extends ShadowMask {
}
