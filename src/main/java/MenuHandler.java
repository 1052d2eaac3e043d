public class MenuHandler {
}
