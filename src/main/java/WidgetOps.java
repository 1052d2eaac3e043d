public class WidgetOps {
}
