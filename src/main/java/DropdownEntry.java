public class DropdownEntry {
}
