public class MenuActions {
}
