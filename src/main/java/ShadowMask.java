public class ShadowMask extends RasterShadowMask {
}
