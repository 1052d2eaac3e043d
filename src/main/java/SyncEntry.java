/**
 * One entry of a SyncChannel: a BufferedUpdate, under the name the channel reads it by.
 */
public abstract class SyncEntry extends BufferedUpdate {
}
