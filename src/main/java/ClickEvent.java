public class ClickEvent {
}
