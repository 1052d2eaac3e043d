public class Widgets {
}
