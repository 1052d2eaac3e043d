public class MenuThirdEntry {
}
