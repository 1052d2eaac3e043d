public class LocUpdate {
}
