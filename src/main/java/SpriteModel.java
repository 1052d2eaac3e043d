public class SpriteModel extends RenderableModel {
}
