public class TextModel extends RenderableModel {
}
