public class ParentWidgetResolver {
}
