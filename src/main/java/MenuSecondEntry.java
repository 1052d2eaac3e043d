public class MenuSecondEntry {
}
