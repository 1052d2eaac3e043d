public class LinkedNodeSlot {
}
