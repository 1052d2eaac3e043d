public class ShortListHolder {
}
