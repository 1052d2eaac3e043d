public class MenuPosition {
}
