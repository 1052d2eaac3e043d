/**
 * A member a channel delta adds: the channel's member (MessageSender2) under the name its
 * entries build it by.
 */
public class SyncMessage extends MessageSender2 {
}
