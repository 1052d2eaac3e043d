/**
 * Adds label and description strings to FlagHolder; both getters index CacheIndexTable.itemInfos
 * by the multiplied typeIndex and return the same item.
 */
public class LabelledFlagHolder extends FlagHolder
{
    public String label;
    public String description;
    public ItemInfo getEntryFor(final int dummy) {
        return CacheIndexTable.itemInfos[1615349595 * this.typeIndex];
    }
    
    public ItemInfo getEntry() {
        return CacheIndexTable.itemInfos[1615349595 * this.typeIndex];
    }
    
    LabelledFlagHolder() { this.defaultIndex = -1487869353; }
}
