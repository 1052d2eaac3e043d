/*
 * Keeps nodes in a circular doubly linked list built around a sentinel `head` node, and adds some
 * static helpers. An empty list is one whose `head` links to itself. Every insert first unlinks a
 * node that is already linked, so a node sits in at most one list at a time. The shared `cursor`
 * field carries a forward or backward walk between calls: a start method sets it, and each step
 * method returns it and moves it on. The `Collection` methods map onto these list operations, and
 * most bulk or lookup methods throw. The static helpers read variable values from a buffer, queue
 * sounds, push a state flag onto a script stack, write a fixed run of values into a packet, and
 * sort names together with their ids.
 */
import java.util.Collection;
import java.util.Iterator;

/**
 * Implements the raw `Iterable` and `Collection` interfaces, but only size, emptiness, iteration,
 * add, clear and the array methods work; the lookup and bulk-change methods throw
 * `RuntimeException`.
 */
public class LinkedQueue
  implements Iterable, Collection
{
  /**
   * Sentinel node that holds no data: `head.next` is the first element and `head.previous` is the
   * last, so inserts and removals never need null checks at the ends.
   */
  public RSBitsBuffer head = new RSBitsBuffer();
  /**
   * Node that the next walk step will return; each walk method sets it to null once the walk
   * reaches `head`.
   */
  RSBitsBuffer cursor;
  static boolean flag;
  /** Set when the packed loading images are missing, so the fallback archive is used. */
  public static boolean useFallbackImages;
  /** Set when the packed loading screen is missing, so the fallback archive is used. */
  public static boolean useFallbackLoadingScreen;
  public static boolean useLoader;
  public static boolean useRenderer;
      
  /**
   * Relies on each unlink taking the first node out of this list, so `head.next` changes on every
   * pass and the loop stops when it reaches `head` again.
   */
  public void unlinkAll(byte dummy)
  {
    while (this.head.next != this.head)
      this.head.next.unlink(-2052947028);
  }

  /** Starts a forward walk: the first node, or null when the list is empty. */
  public RSBitsBuffer first(byte dummy)
  {
    return advance(null, dummy);
  }

  /** Continues a walk started by first. */
  public RSBitsBuffer next(byte dummy)
  {
    return takeCursorForward(dummy);
  }

  /**
   * Same step as `next(byte)`; the walk must already have been started by `first`, `getFirst` or
   * one of the `startForward` methods so that `cursor` is set.
   */
  public RSBitsBuffer next(int dummy)
  {
    return takeCursorForward((byte)0);
  }

  public void clear(int dummy)
  {
    clear();
  }

  /** Starts a forward walk: the first node, or null when the list is empty. */
  public RSBitsBuffer getFirst(int dummy)
  {
    return advance(null, dummy);
  }

  /** Continues a walk started by getFirst. */
  public RSBitsBuffer getNext(int dummy)
  {
    return takeCursorForward((byte)0);
  }

  /** Appends entry at the end of the list. */
  public void enqueue(RSBitsBuffer entry, int dummy)
  {
    addLast(entry);
  }

  /**
   * Equivalent to `first`: it starts a forward walk at `head.next`.
   */
  public RSBitsBuffer startForward()
  {
    return advance(null, 1988476120);
  }

  /**
   * Inserts right after the sentinel, so the entry becomes the new first element; a node that is
   * already linked, here or in another list, is detached first.
   */
  public void addFirst(RSBitsBuffer entry, int dummy)
  {
    if (entry.previous != null)
      entry.unlink(-2063807312);
    // The entry's own links are set before its neighbours point at it; `entry.next` still holds
    // the old first node when its back link is updated.
    entry.previous = this.head;
    entry.next = this.head.next;
    entry.previous.next = entry;
    entry.next.previous = entry;
  }

  /**
   * Removes and returns the first element, or returns null when the list is empty; because the
   * sentinel is never returned, repeated calls drain the list in insertion order for nodes added
   * at the end.
   */
  public RSBitsBuffer pollFirst(byte dummy)
  {
    RSBitsBuffer entry = this.head.next;
    if (entry == this.head)
      return null;
    entry.unlink(-804300061);
    return entry;
  }

  /**
   * Backward counterpart of `takeCursorForward`; it assumes `cursor` was set by a backward start
   * such as `retreat`, so each call moves toward the front.
   */
  public RSBitsBuffer takeCursorBackward(int dummy)
  {
    RSBitsBuffer entry = this.cursor;
    if (entry == this.head) {
      this.cursor = null;
      return null;
    }
    this.cursor = entry.previous;
    return entry;
  }

  public RSBitsBuffer nextBackward()
  {
    return retreat(null, -948882264);
  }

  /**
   * Cuts off `entry` and every node after it, up to the tail, and appends that run to the end of
   * `other`; for example, with this = [A,B,C], other = [X] and entry = B, the result is this = [A]
   * and other = [X,B,C].
   */
  void spliceTo(LinkedQueue other, RSBitsBuffer entry, int dummy)
  {
    // The old tail is saved before the cut because after it `head.previous` no longer reaches the
    // moved run.
    RSBitsBuffer prev = this.head.previous;

    // This list now ends at the node before `entry`; if `entry` was the first node, this is `head`
    // itself and the list becomes empty.
    this.head.previous = entry.previous;
    this.head.previous.next = this.head;

    // The re-linking is skipped when `entry` is the sentinel, since there is then no run of real
    // nodes to move.
    if (this.head != entry) {
      entry.previous = other.head.previous;
      entry.previous.next = entry;
      prev.next = other.head;
      other.head.previous = prev;
    }
  }

  public int count()
  {
    return countNodes((byte)-26);
  }

  /**
   * Passing `head.next` moves the whole list, so afterwards this list is empty and its nodes
   * follow the existing nodes of `other`, in their original order.
   */
  public void moveHeadTo(LinkedQueue other, byte dummy)
  {
    if (this.head.next != this.head)
      spliceTo(other, this.head.next, -2101584977);
  }

  public RSBitsBuffer nextForward(byte dummy)
  {
    return advance(null, 2143079306);
  }

  /**
   * O(1) emptiness test that relies on the sentinel invariant rather than counting nodes.
   */
  public boolean checkEmpty(int dummy)
  {
    return this.head.next == this.head;
  }

  /**
   * Starts at the first node when `entry` is null, otherwise at `entry`; it returns that node and
   * leaves `cursor` on its successor, so later `takeCursorForward` calls continue from there.
   */
  RSBitsBuffer advance(RSBitsBuffer entry, int dummy)
  {
    RSBitsBuffer current;
    if (entry == null)
      current = this.head.next;
    else {
      current = entry;
    }
    // Reaching the sentinel means the walk is over: null is returned and the cursor is cleared.
    if (this.head == current) {
      this.cursor = null;
      return null;
    }
    this.cursor = current.next;
    return current;
  }

  /**
   * Counts the nodes first and then makes a second pass to fill the array, so the result holds the
   * nodes in list order and has exactly that length; an empty list gives a zero-length array.
   */
  RSBitsBuffer[] toNodeArray(int dummy)
  {
    RSBitsBuffer[] result = new RSBitsBuffer[countNodes((byte)-67)];
    int index = 0;
    for (RSBitsBuffer entry = this.head.next; entry != this.head; entry = entry.next) {
      result[(index++)] = entry;
    }
    return result;
  }

  /**
   * The iterator receives this list; how it steps through the nodes is decided by
   * `BufferNodeIterator`.
   */
  @Override
  public Iterator iterator()
  {
    return new BufferNodeIterator(this);
  }

  /**
   * Walks the whole list, so it costs time proportional to the number of nodes.
   */
  @Override
  public int size()
  {
    return countNodes((byte)-41);
  }

  int size(byte dummy)
  {
    return size();
  }

  public RSBitsBuffer startBackward(byte dummy)
  {
    return retreat(null, -948882264);
  }

  /**
   * Always returns true, as `Collection.add` expects when the collection changes; an entry moved
   * here from another list is also counted as added.
   */
  boolean appendNode(RSBitsBuffer entry, int dummy)
  {
    addLast3(entry, (byte)19);
    return true;
  }

  @Override
  public boolean add(Object object)
  {
    // The cast throws `ClassCastException` for any object that is not an `RSBitsBuffer`.
    return appendNode((RSBitsBuffer)object, -876720733);
  }

  public void unlinkAll()
  {
    while (this.head.next != this.head)
      this.head.next.unlink(1277985862);
  }

  /**
   * Mirror of `advance`: it starts from the tail when `entry` is null and leaves `cursor` on the
   * previous node, so the walk runs from back to front.
   */
  RSBitsBuffer retreat(RSBitsBuffer entry, int dummy)
  {
    RSBitsBuffer current;
    if (entry == null)
      current = this.head.previous;
    else {
      current = entry;
    }
    if (this.head == current) {
      this.cursor = null;
      return null;
    }
    this.cursor = current.previous;
    return current;
  }

  @Override
  public void clear()
  {
    // Empties the list by unlinking nodes one at a time, so every node also has its own links
    // updated as it is removed.
    unlinkAll((byte)4);
  }

  public void clear(byte dummy)
  {
    unlinkAll(dummy);
  }

  public void add(RSBitsBuffer entry, byte dummy)
  {
    addLast3(entry, dummy);
  }

  public void addLast(RSBitsBuffer entry, byte dummy)
  {
    addLast3(entry, dummy);
  }

  public void moveHeadTo(LinkedQueue other)
  {
    if (this.head.next != this.head)
      spliceTo(other, this.head.next, -2103634295);
  }

  public void addFirst(RSBitsBuffer entry)
  {
    if (entry.previous != null)
      entry.unlink(-833440377);
    entry.previous = this.head;
    entry.next = this.head.next;
    entry.previous.next = entry;
    entry.next.previous = entry;
  }

  public void addLast2(RSBitsBuffer entry)
  {
    if (entry.previous != null)
      entry.unlink(-1757817060);
    entry.previous = this.head.previous;
    entry.next = this.head;
    entry.previous.next = entry;
    entry.next.previous = entry;
  }

  public void addLast5(RSBitsBuffer entry)
  {
    if (entry.previous != null)
      entry.unlink(1908801255);
    entry.previous = this.head.previous;
    entry.next = this.head;
    entry.previous.next = entry;
    entry.next.previous = entry;
  }

  public RSBitsBuffer pollFirst2()
  {
    RSBitsBuffer entry = this.head.next;
    if (entry == this.head)
      return null;
    entry.unlink(57477839);
    return entry;
  }

  public RSBitsBuffer startForward2()
  {
    return advance(null, 1947307360);
  }

  public RSBitsBuffer takeCursorForward(byte dummy)
  {
    RSBitsBuffer entry = this.cursor;
    if (entry == this.head) {
      this.cursor = null;
      return null;
    }
    this.cursor = entry.next;
    return entry;
  }

  public void addFirst3(RSBitsBuffer entry)
  {
    if (entry.previous != null)
      entry.unlink(-1022420466);
    entry.previous = this.head;
    entry.next = this.head.next;
    entry.previous.next = entry;
    entry.next.previous = entry;
  }

  public void moveHeadTo2(LinkedQueue other)
  {
    if (this.head.next != this.head)
      spliceTo(other, this.head.next, -175446198);
  }

  public RSBitsBuffer startForward3()
  {
    return advance(null, 1985779895);
  }

  public boolean isEmptyFlag()
  {
    return checkEmpty(-1902241328);
  }

  /**
   * An empty list must have its sentinel point to itself before any insert, because the add
   * methods dereference `head.previous` and `head.next`.
   */
  public LinkedQueue()
  {
    this.head.next = this.head;
    this.head.previous = this.head;
  }

  RSBitsBuffer advance2(RSBitsBuffer entry)
  {
    RSBitsBuffer current;
    if (entry == null)
      current = this.head.next;
    else {
      current = entry;
    }
    if (this.head == current) {
      this.cursor = null;
      return null;
    }
    this.cursor = current.next;
    return current;
  }

  RSBitsBuffer advance3(RSBitsBuffer entry)
  {
    RSBitsBuffer current;
    if (entry == null)
      current = this.head.next;
    else {
      current = entry;
    }
    if (this.head == current) {
      this.cursor = null;
      return null;
    }
    this.cursor = current.next;
    return current;
  }

  RSBitsBuffer advance4(RSBitsBuffer entry)
  {
    RSBitsBuffer current;
    if (entry == null)
      current = this.head.next;
    else {
      current = entry;
    }
    if (this.head == current) {
      this.cursor = null;
      return null;
    }
    this.cursor = current.next;
    return current;
  }

  public RSBitsBuffer nextBackward2()
  {
    return retreat(null, -948882264);
  }

  RSBitsBuffer retreat2(RSBitsBuffer entry)
  {
    RSBitsBuffer current;
    if (entry == null)
      current = this.head.previous;
    else {
      current = entry;
    }
    if (this.head == current) {
      this.cursor = null;
      return null;
    }
    this.cursor = current.previous;
    return current;
  }

  public RSBitsBuffer takeCursorForward2()
  {
    RSBitsBuffer entry = this.cursor;
    if (entry == this.head) {
      this.cursor = null;
      return null;
    }
    this.cursor = entry.next;
    return entry;
  }

  public void clearList()
  {
    unlinkAll((byte)-122);
  }

  public void clearList2()
  {
    unlinkAll((byte)-10);
  }

  RSBitsBuffer retreat3(RSBitsBuffer entry)
  {
    RSBitsBuffer current;
    if (entry == null)
      current = this.head.previous;
    else {
      current = entry;
    }
    if (this.head == current) {
      this.cursor = null;
      return null;
    }
    this.cursor = current.previous;
    return current;
  }

  public RSBitsBuffer pollFirst3()
  {
    RSBitsBuffer entry = this.head.next;
    if (entry == this.head)
      return null;
    entry.unlink(-130247678);
    return entry;
  }

  public RSBitsBuffer takeCursorBackward2()
  {
    RSBitsBuffer entry = this.cursor;
    if (entry == this.head) {
      this.cursor = null;
      return null;
    }
    this.cursor = entry.previous;
    return entry;
  }

  /**
   * Static because it needs only the target node: the entry is placed just before `target` in
   * whatever list `target` belongs to. If `target` is a sentinel, this appends to that list.
   */
  public static void insertBefore(RSBitsBuffer entry, RSBitsBuffer target)
  {
    if (entry.previous != null)
      entry.unlink(-2132273869);
    entry.previous = target.previous;
    entry.next = target;
    entry.previous.next = entry;
    entry.next.previous = entry;
  }

  public int count2()
  {
    return countNodes((byte)-127);
  }

  boolean appendNode2(RSBitsBuffer entry)
  {
    addLast3(entry, (byte)-8);
    return true;
  }

  RSBitsBuffer[] toNodeArray2()
  {
    RSBitsBuffer[] result = new RSBitsBuffer[countNodes((byte)-111)];
    int index = 0;
    for (RSBitsBuffer entry = this.head.next; entry != this.head; entry = entry.next) {
      result[(index++)] = entry;
    }
    return result;
  }

  public void addFirst2(RSBitsBuffer entry)
  {
    if (entry.previous != null)
      entry.unlink(145225991);
    entry.previous = this.head;
    entry.next = this.head.next;
    entry.previous.next = entry;
    entry.next.previous = entry;
  }

  public void moveHeadTo6(LinkedQueue other)
  {
    if (this.head.next != this.head)
      spliceTo(other, this.head.next, -308586690);
  }

  void spliceTo2(LinkedQueue other, RSBitsBuffer entry)
  {
    RSBitsBuffer prev = this.head.previous;

    this.head.previous = entry.previous;
    this.head.previous.next = this.head;

    if (this.head != entry) {
      entry.previous = other.head.previous;
      entry.previous.next = entry;
      prev.next = other.head;
      other.head.previous = prev;
    }
  }

  public RSBitsBuffer takeCursorForward3()
  {
    RSBitsBuffer entry = this.cursor;
    if (entry == this.head) {
      this.cursor = null;
      return null;
    }
    this.cursor = entry.next;
    return entry;
  }

  public int count3()
  {
    return countNodes((byte)-92);
  }

  public void moveHeadTo5(LinkedQueue other)
  {
    if (this.head.next != this.head)
      spliceTo(other, this.head.next, 133550106);
  }

  boolean appendNode3(RSBitsBuffer entry)
  {
    addLast3(entry, (byte)-17);
    return true;
  }

  public int count4()
  {
    return countNodes((byte)-54);
  }

  /**
   * This method and the other `unsupportedOperation` methods throw on every call and never return
   * a value.
   */
  public boolean unsupportedOperation1(Object object)
  {
    throw new RuntimeException();
  }

  public boolean isEmptyFlag2()
  {
    return checkEmpty(39925225);
  }

  public int identityHash2()
  {
    return super.hashCode();
  }

  /**
   * Appends at the tail by linking between the current last node (`head.previous`) and the
   * sentinel; the same code also works on an empty list, where both neighbours are `head`.
   */
  public void addLast3(RSBitsBuffer entry, byte dummy)
  {
    if (entry.previous != null)
      entry.unlink(-626930730);
    entry.previous = this.head.previous;
    entry.next = this.head;
    entry.previous.next = entry;
    entry.next.previous = entry;
  }

  void spliceTo3(LinkedQueue other, RSBitsBuffer entry)
  {
    RSBitsBuffer prev = this.head.previous;

    this.head.previous = entry.previous;
    this.head.previous.next = this.head;

    if (this.head != entry) {
      entry.previous = other.head.previous;
      entry.previous.next = entry;
      prev.next = other.head;
      other.head.previous = prev;
    }
  }

  boolean appendNode4(RSBitsBuffer entry)
  {
    addLast3(entry, (byte)16);
    return true;
  }

  public void addLast(RSBitsBuffer entry)
  {
    if (entry.previous != null)
      entry.unlink(-1204720258);
    entry.previous = this.head.previous;
    entry.next = this.head;
    entry.previous.next = entry;
    entry.next.previous = entry;
  }

  /**
   * Counts by following `next` from the sentinel back around to it; for an empty list the loop
   * body never runs and the result is 0.
   */
  public int countNodes(byte dummy)
  {
    int count = 0;
    for (RSBitsBuffer entry = this.head.next; this.head != entry; entry = entry.next) {
      count++;
    }
    return count;
  }

  @Override
  public Object[] toArray()
  {
    return toNodeArray(-898689873);
  }

  public boolean unsupportedOperation2(Object object)
  {
    throw new RuntimeException();
  }

  public Object[] toArrayCopy()
  {
    return toNodeArray(317841176);
  }

  public boolean unsupportedOperation3(Object object)
  {
    throw new RuntimeException();
  }

  public boolean unsupportedOperation4(Object object)
  {
    throw new RuntimeException();
  }

  public boolean unsupportedOperation5(Object object)
  {
    throw new RuntimeException();
  }

  public int identityHash()
  {
    return super.hashCode();
  }

  public boolean unsupportedOperation6(Collection collection)
  {
    throw new RuntimeException();
  }

  public boolean unsupportedOperation7(Collection collection)
  {
    throw new RuntimeException();
  }

  public static void insertBefore2(RSBitsBuffer entry, RSBitsBuffer target)
  {
    if (entry.previous != null)
      entry.unlink(641090334);
    entry.previous = target.previous;
    entry.next = target;
    entry.previous.next = entry;
    entry.next.previous = entry;
  }

  public static void insertBefore3(RSBitsBuffer entry, RSBitsBuffer target)
  {
    if (entry.previous != null)
      entry.unlink(1550611331);
    entry.previous = target.previous;
    entry.next = target;
    entry.previous.next = entry;
    entry.next.previous = entry;
  }

  public void unlinkAll3()
  {
    while (this.head.next != this.head)
      this.head.next.unlink(-591148484);
  }

  public Iterator newIterator()
  {
    return new BufferNodeIterator(this);
  }

  public boolean unsupportedOperation8(Collection collection)
  {
    throw new RuntimeException();
  }

  boolean appendNode5(RSBitsBuffer entry)
  {
    addLast3(entry, (byte)101);
    return true;
  }

  RSBitsBuffer[] toNodeArray3()
  {
    RSBitsBuffer[] result = new RSBitsBuffer[countNodes((byte)-128)];
    int index = 0;
    for (RSBitsBuffer entry = this.head.next; entry != this.head; entry = entry.next) {
      result[(index++)] = entry;
    }
    return result;
  }

  public boolean unsupportedOperation9(Collection collection)
  {
    throw new RuntimeException();
  }

  public void moveHeadTo4(LinkedQueue other)
  {
    if (this.head.next != this.head)
      spliceTo(other, this.head.next, -1480704230);
  }

  public int countNodes2()
  {
    int count = 0;
    for (RSBitsBuffer entry = this.head.next; this.head != entry; entry = entry.next) {
      count++;
    }
    return count;
  }

  public boolean isEmptyFlag3()
  {
    return checkEmpty(-1306661108);
  }

  /**
   * Writes the nodes into the supplied array starting at index 0 and returns that same array. No
   * new array is made, so the caller must pass one at least `size()` long; any slots past the last
   * node keep their old values.
   */
  @Override
  public Object[] toArray(Object[] array)
  {
    int index = 0;
    for (RSBitsBuffer entry = this.head.next; entry != this.head; entry = entry.next) {
      array[(index++)] = entry;
    }
    return array;
  }

  /**
   * Membership lookup is not supported, so any call throws.
   */
  @Override
  public boolean contains(Object object)
  {
    throw new RuntimeException();
  }

  @Override
  public boolean addAll(Collection collection)
  {
    throw new RuntimeException();
  }

  @Override
  public boolean remove(Object object)
  {
    throw new RuntimeException();
  }

  @Override
  public boolean removeAll(Collection collection)
  {
    throw new RuntimeException();
  }

  @Override
  public boolean retainAll(Collection collection)
  {
    throw new RuntimeException();
  }

  public Object[] fillArray(Object[] array)
  {
    int index = 0;
    for (RSBitsBuffer entry = this.head.next; entry != this.head; entry = entry.next) {
      array[(index++)] = entry;
    }
    return array;
  }

  @Override
  public boolean containsAll(Collection collection)
  {
    throw new RuntimeException();
  }

  @Override
  public boolean isEmpty()
  {
    return checkEmpty(-39347585);
  }

  public int countNodes3()
  {
    int count = 0;
    for (RSBitsBuffer entry = this.head.next; this.head != entry; entry = entry.next) {
      count++;
    }
    return count;
  }

  public boolean appendNode3(Object object)
  {
    return appendNode((RSBitsBuffer)object, -875932266);
  }

  @Override
  public boolean equals(Object obj)
  {
    // Uses identity comparison from `Object`, so two lists with the same nodes are still unequal.
    return super.equals(obj);
  }

  public boolean identityEquals(Object obj)
  {
    return super.equals(obj);
  }

  @Override
  public int hashCode()
  {
    return super.hashCode();
  }

  public RSBitsBuffer takeCursorForward4()
  {
    RSBitsBuffer entry = this.cursor;
    if (entry == this.head) {
      this.cursor = null;
      return null;
    }
    this.cursor = entry.next;
    return entry;
  }

  /**
   * Reads a block of variable values: a version byte (0 or 1 is accepted), a 2-byte count, and
   * then `count` entries. Each entry is applied only if its index is in range and allowed. The
   * method returns as soon as any length or version check fails, so a short buffer leaves the
   * values unchanged, and bytes read before that point stay consumed.
   */
  static void readValues(RSByteBuffer buffer, int dummy)
  {
    // the read position is stored multiplied and decoded on each use
    if (buffer.data.length - -463893485 * buffer.position >= 1) {
      int version = buffer.readUnsignedByte();
      // A version outside 0..1 stops parsing here, before any count or entry is read.
      if (version >= 0 && version <= 1
          && buffer.data.length - -463893485 * buffer.position >= 2) {
        int count = buffer.readUnsignedShort(536028457);
        // each entry is a 2-byte index followed by a 4-byte value
        if (buffer.data.length - buffer.position * -463893485 >= count * 6) {
          // Rejected entries are still read in full, so the next entry stays aligned on its 6-byte
          // boundary.
          for (int i = 0; i < count; i++) {
            int index = buffer.readUnsignedShort(-1888463122);
            int value = buffer.readInt((byte)2);
            // entries of type '1' only accept -1, 0 or 1
            if (index < CircularNodeList.varValues.length && ValueFlags.allowed[index]
                && (VarDefinitions.definitions.lookupDefinition(index, 1041432637).valueType != 49
                || value >= -1 && value <= 1)) {
              CircularNodeList.varValues[index] = value;
            }
          }
          return;
        }
      }
    }
  }

  /**
   * Creates and records a sound effect only when the sound preference is nonzero, `loops` is
   * nonzero, the id is not -1 and the queue has room; otherwise it returns null and records
   * nothing.
   */
  public static PendingEntity queueSound(int soundId, int loops, int delay, int volume, int rate, int range, int dummy)
  {
    // at most 50 sounds are queued at a time
    if (ClientState.preferences.offsetState1.getValue(191577883) != 0 && loops != 0
        && SoundManager.soundEffectCount * 862185575 < 50 && soundId != -1) {
      PendingEntity sound = new PendingEntity((byte)1, soundId, loops, delay, volume, rate, range, null);
      // The counter is updated inside the index expression, so the sound goes into the slot that
      // matches the updated count.
      SoundManager.soundEffects[(SoundManager.soundEffectCount -= 560680105) * 862185575 - 1] = sound;
      return sound;
    }
    return null;
  }

  /**
   * Pushes 1 or 0 onto the script's integer stack, depending on whether the check passes for the
   * current game state; the stack pointer advances in the same expression.
   */
  static final void pushStateCheck(ScriptStack state, int dummy)
  {
    state.intStack[(state.intStackPointer += 1623393779) * 857676603 - 1] = StateChecks.isSet(1342406391
        * client.gameState, -410988200) ? 1 : 0;
  }

  /**
   * Writes 36 values in a fixed order, so the order of these calls sets the layout of the written
   * data; adding, removing or reordering a call shifts every later value.
   */
  static void writeEntries(PacketBuffer packet, int dummy)
  {
    packet.writeValue(SharedData.primaryEntry.getValue(1590529304), 547532328);
    packet.writeValue(GlobalRefs.entry.getValue(864828751), 1865459513);
    packet.writeValue(StaticData.entry.getValue(-931997716), 1819512978);
    packet.writeValue(RuntimeData.entry.getValue(1445354200), 706302330);
    packet.writeValue(SessionData.entry.getValue(-1995579962), 1313559748);
    packet.writeValue(ClientData.entry.getValue(-1089154641), 1945995226);
    packet.writeValue(CoreData.entry.getValue(-1270743886), 1470810228);
    packet.writeValue(BaseData.entry.getValue(-378821889), 1029808032);
    packet.writeValue(CommonData.entry.getValue(908414557), 139319472);
    packet.writeValue(MainData.entry.getValue(587337467), 947223894);
    packet.writeValue(SharedData.secondaryEntry.getValue(79241506), 1009451214);
    packet.writeValue(LoaderData.entry.getValue(831970413), 1960087660);
    packet.writeValue(EngineData.entry.getValue(1553396256), 639933899);
    packet.writeValue(DataNode.entry.getValue(-41449141), 539375562);
    packet.writeValue(StartupData.entry.getValue(1677260871), 683174672);
    packet.writeValue(ContextData.entry.getValue(734000193), 2106225702);
    packet.writeValue(SystemData.entry.getValue(-2136584091), 184314618);
    packet.writeValue(HostData.entry.getValue(1532038984), 34628353);
    packet.writeValue(RecordNode.entry.getValue(-1279534532), -67549258);
    packet.writeValue(AppData.entry.getValue(-915002580), 1413258327);
    packet.writeValue(StoreData.entry.getValue(-1429481840), 466790110);
    packet.writeValue(PoolData.entry.getValue(431582250), 1864580645);
    packet.writeValue(StateData.entry.getValue(962549297), 1477644794);
    packet.writeValue(RegistryData.entry.getValue(543225712), 1802932341);
    packet.writeValue(BasicVariant.entry.getValue(-108688875), 2142913449);
    packet.writeValue(TableData.entry.getValue(-1671992902), 713474114);
    packet.writeValue(IndexData.entry.getValue(1456342111), 905525870);
    packet.writeValue(ExtendedVariant.entry.getValue(609953499), 117549613);
    packet.writeValue(CatalogData.entry.getValue(-976487816), 2026475380);
    packet.writeValue(ListingData.entry.getValue(308875857), 24931662);
    packet.writeValue(OptionData.entry.getValue(-200173547), 939231431);
    packet.writeValue(ArchiveData.entry.getValue(1762672848), -44980216);
    packet.writeValue(ProviderNode.getEntry((short)255), 1123586387);
    packet.writeValue(EntryProvider.getEntry(-961742930), 29916632);
    packet.writeValue(BundleData.entry.getValue(-227314865), 707395874);
    packet.writeValue(GroupData.entry.getValue(-1851444522), 1933224424);
  }

  /**
   * Recursive quicksort over the range `low`..`high` inclusive that keeps `ids` parallel to
   * `names`: every swap in one array is repeated in the other.
   */
  static void sortByName(String[] names, int[] ids, int low, int high, byte dummy)
  {
    if (low < high) {
      // The middle element is the pivot. It is swapped to `high` so the partition loop can scan
      // `low`..`high - 1` without touching it.
      int middle = (high + low) / 2;
      int store = low;
      String pivot = names[middle];
      names[middle] = names[high];
      names[high] = pivot;
      int pivotId = ids[middle];
      ids[middle] = ids[high];
      ids[high] = pivotId;
      // Elements that pass the test are swapped down to `store`, which ends as the pivot's final
      // position. A null pivot lets every element pass, and a null name never passes against a
      // non-null pivot.
      for (int i = low; i < high; i++) {
        // equal names alternate sides depending on the index parity
        if (pivot == null || names[i] != null && names[i].compareTo(pivot) < (i & 1)) {
          String name = names[i];
          names[i] = names[store];
          names[store] = name;
          int id = ids[i];
          ids[i] = ids[store];
          ids[store++] = id;
        }
      }
      // The pivot moves from `high` into `store`. Example: ["b","a","c"] with pivot "a" becomes
      // ["a","c","b"] with store 0.
      names[high] = names[store];
      names[store] = pivot;
      ids[high] = ids[store];
      ids[store] = pivotId;
      // The pivot is now in its final place, so it is left out of both recursive calls; a range
      // with one element or none ends the recursion because `low < high` fails.
      sortByName(names, ids, low, store - 1, (byte)-2);
      sortByName(names, ids, 1 + store, high, (byte)-49);
      return;
    }
  }
}
