public class MenuBounds {
}
