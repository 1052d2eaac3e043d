public class MenuLayout {
}
