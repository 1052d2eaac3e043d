public class StaleSlot {
}
