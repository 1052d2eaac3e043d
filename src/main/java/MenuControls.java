public class MenuControls {
}
