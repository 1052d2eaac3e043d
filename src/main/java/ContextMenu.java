public class ContextMenu {
}
