public class ExtendedBarModel extends RenderableModel {
}
