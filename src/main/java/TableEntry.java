/**
 * A node of client.entryTable, found by its key.
 */
public class TableEntry extends RSBitsBuffer {
}
