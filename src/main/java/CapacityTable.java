public class CapacityTable {
}
