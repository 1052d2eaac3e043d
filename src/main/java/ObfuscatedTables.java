public class ObfuscatedTables {
}
