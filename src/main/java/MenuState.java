public class MenuState {
}
