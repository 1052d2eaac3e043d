/**
 * A batch of changes to one group's settings; each change keeps a reference to its batch.
 */
public class GroupSettingsDelta {
	CircularNodeList changes = new CircularNodeList();
}
