public class MenuEntry {
}
