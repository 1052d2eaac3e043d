public class BarModel extends RenderableModel {
}
