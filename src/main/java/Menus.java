public class Menus {
}
