public class FractionTables {
}
