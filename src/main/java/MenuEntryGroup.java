public class MenuEntryGroup {
}
