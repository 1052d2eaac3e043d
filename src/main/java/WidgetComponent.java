public class WidgetComponent {
}
