/**
 * Lazily builds the Skeleton array for one archive group. loadEntries copies the group's raw files
 * from the index archive, then checks that every base they name is ready in the data archive. Only
 * after that does it build one SkeletonBase per distinct base id and one Skeleton per file. It
 * returns false while anything is pending, so callers retry. All the accessors index skeletons
 * directly and therefore need a prior true result.
 */
public class SkeletonSet extends CacheableNode {
  Skeleton[] skeletons;
  static ArchiveCache dataArchive;
  int archiveId;
  byte[][] fileData;
  static ArchiveCache indexArchive;
  
  public boolean isReady(int index) {
    return (skeletons[index]).ready;
  }
  
  public boolean loadEntries(byte flags) {
    // Once built, later calls return true at once.
    if (skeletons != null)
      return true; 
    // Raw files are kept across calls, so a retry after a pending data archive does not read them
    // again.
    if (fileData == null) {
      // The archives are static and shared, so each access is synchronized on the archive being
      // read.
      synchronized (indexArchive) {
        if (!indexArchive.isGroupReady(-1173245441 * archiveId, -511070234))
          return false; 
        int[] ids = indexArchive.getFileIds(archiveId * -1173245441, -989506150);
        fileData = new byte[(ids.length)][];
        for (int k = 0; k < ids.length; k++)
          fileData[k] = indexArchive.readFile(archiveId * -1173245441, ids[k], (byte)95); 
      } 
    } 
    boolean allReady = true;
    for (int fileIndex = 0; fileIndex < fileData.length; fileIndex++) {
      byte[] data = fileData[fileIndex];
      RSByteBuffer buffer = new RSByteBuffer(data);
      buffer.position = -1614012901;
      // Each file begins, at the set position, with the unsigned-short id of the base it needs.
      int fileId = buffer.readUnsignedShort(-619673522);
      synchronized (dataArchive) {
        // Using &= lets one pending base make the result false while the loop still checks the
        // remaining files.
        allReady &= dataArchive.isFileReadyAt(fileId, (byte)18);
      } 
    } 
    if (!allReady)
      return false; 
    LinkedQueue nodeList = new LinkedQueue();
    int[] ids;
    synchronized (indexArchive) {
      // The array is sized by file count and filled at each file id, so a slot whose id is not in
      // ids stays null.
      int skeletonCount = indexArchive.getFileCountAt(archiveId * -1173245441, (byte)39);
      skeletons = new Skeleton[skeletonCount];
      ids = indexArchive.getFileIds(archiveId * -1173245441, -595192189);
    } 
    for (int i = 0; i < ids.length; i++) {
      byte[] entryData = fileData[i];
      RSByteBuffer buffer = new RSByteBuffer(entryData);
      buffer.position = -1614012901;
      int typeId = buffer.readUnsignedShort(877390161);
      SkeletonBase entry = null;
      // reuse a base that was already built for this id
      for (SkeletonBase candidate = (SkeletonBase)nodeList.nextBackward(); candidate != null; candidate = 
        (SkeletonBase)nodeList.takeCursorBackward(-1771355805)) {
        // Matches the file's base id against the index stored in an already built base.
        if (typeId == 1942644099 * candidate.index) {
          entry = candidate;
          break;
        } 
      } 
      // Builds a base only the first time its id appears; e.g. files naming bases 5, 5 and 9 build
      // two bases, and the second file reuses the first base.
      if (entry == null) {
        synchronized (dataArchive) {
          entry = new SkeletonBase(typeId, 
              dataArchive.readGroupDataSingle(typeId, (byte)8));
        } 
        nodeList.appendNode(entry, (byte)2);
      } 
      // fileData[i] pairs with ids[i], relying on getFileIds returning the same order it did when
      // fileData was filled.
      skeletons[ids[i]] = new Skeleton(entryData, entry);
    } 
    // The raw bytes are dropped only after every Skeleton exists; the non-null skeletons array
    // stops any rebuild.
    fileData = (byte[][])null;
    return true;
  }
  
  public boolean isMembers(int index, byte unused) {
    return skeletons[index].members;
  }
  
  public boolean isTransparent(int index, byte unused) {
    return skeletons[index].transparent;
  }
  
  public boolean isReadyAt(int index, int unused) {
    return skeletons[index].ready;
  }
  
  public boolean isMembersAt(int index) {
    return skeletons[index].members;
  }
  
  public boolean isTransparentAt(int index) {
    return skeletons[index].transparent;
  }
  
  public boolean isMembersB(int index) {
    return skeletons[index].members;
  }
  
  public boolean isMembersC(int index) {
    return skeletons[index].members;
  }
  
  public SkeletonSet(int id) {
    archiveId = id * -567652865;
  }
  
  public boolean isTransparentB(int index) {
    return skeletons[index].transparent;
  }
  
  public boolean isReadyB(int index) {
    return skeletons[index].ready;
  }
}
