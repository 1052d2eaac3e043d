public class SlotTables {
}
