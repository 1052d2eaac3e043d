/**
 * A member a channel delta adds: the channel's member (ChannelMember) under the name its
 * entries build it by.
 */
public class SyncMessage extends ChannelMember {
}
