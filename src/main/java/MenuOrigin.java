public class MenuOrigin {
}
