/*
 * Presents the collection stored under one key of a RootCollection's backingMap as a List,
 * forwarding calls to a delegate list. Each size-changing method adjusts the root's totalSize by
 * the difference. It also registers the delegate in backingMap when the list goes from empty to
 * non-empty, and removes the key when the list becomes empty. putIntoMap and removeIfEmpty pass up
 * the parent chain, so only the topmost list touches backingMap. refreshDelegate makes each view
 * check that its parent has not swapped delegates since the view was made.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public class WrappedList
  extends AbstractCollection
  implements List
{
  public final RootCollection root;
  /**
   * Same object as root; methods use either name for the same counter and map.
   */
  public final RootCollection map;
  public final Object key;
  public Collection delegate;
  public final WrappedList parent;
  /**
   * The parent's delegate at construction time; refreshDelegate compares against it to detect a
   * swap.
   */
  public final Collection parentDelegate;
  
  public WrappedList(RootCollection paramRootCollection, Object paramObject, List paramList, WrappedList paramWrappedList)
  {
    root = paramRootCollection;
    map = paramRootCollection;
    key = paramObject;
    delegate = paramList;
    parent = paramWrappedList;
    parentDelegate = paramWrappedList == null ? null : paramWrappedList.delegate;
  }
  
  @Override
  public final boolean add(Object paramObject)
  {
    // Refreshing first lets an empty wrapper adopt a collection already stored under key, so the
    // add lands there.
    refreshDelegate();
    boolean bool1 = delegate.isEmpty();
    boolean bool2 = delegate.add(paramObject);
    if (bool2)
    {
      map.totalSize += 1;
      if (bool1)
      {
        putIntoMap();
        return bool2;
      }
    }
    return bool2;
  }
  
  @Override
  public final boolean addAll(int paramInt, Collection paramCollection)
  {
    if (paramCollection.isEmpty()) {
      return false;
    }
    // size() also refreshes the delegate. Growth is measured as new size minus old, so adding 3
    // elements to a list of 2 raises totalSize by 3.
    int i = size();
    boolean bool = ((List)delegate).addAll(paramInt, paramCollection);
    if (bool)
    {
      paramInt = delegate.size();
      root.totalSize += paramInt - i;
      if (i == 0) {
        putIntoMap();
      }
    }
    return bool;
  }
  
  /**
   * A sublist refreshes its ancestors and throws ConcurrentModificationException if the parent now
   * holds a different delegate. A top-level list replaces only an empty delegate, and only when
   * backingMap has a collection under key.
   */
  public final void refreshDelegate()
  {
    if (parent != null)
    {
      parent.refreshDelegate();
      if (parent.delegate != parentDelegate) {
        throw new ConcurrentModificationException();
      }
    }
    else if (delegate.isEmpty())
    {
      Collection localCollection = (Collection)map.backingMap.get(key);
      if (localCollection != null) {
        delegate = localCollection;
      }
    }
  }
  
  @Override
  public final void clear()
  {
    int i = size();
    // An already empty list returns early, leaving totalSize and backingMap unchanged.
    if (i == 0) {
      return;
    }
    delegate.clear();
    map.totalSize -= i;
    removeIfEmpty();
  }
  
  @Override
  public final boolean contains(Object paramObject)
  {
    refreshDelegate();
    return delegate.contains(paramObject);
  }
  
  @Override
  public final boolean containsAll(Collection paramCollection)
  {
    refreshDelegate();
    return delegate.containsAll(paramCollection);
  }
  
  /**
   * Only the top-level delegate's emptiness decides, so clearing a sublist keeps the key while the
   * parent still holds other elements.
   */
  public final void removeIfEmpty()
  {
    if (parent != null)
    {
      parent.removeIfEmpty();
      return;
    }
    if (delegate.isEmpty()) {
      map.backingMap.remove(key);
    }
  }
  
  public final void putIntoMap()
  {
    if (parent != null)
    {
      parent.putIntoMap();
      return;
    }
    map.backingMap.put(key, delegate);
  }
  
  @Override
  public final boolean equals(Object paramObject)
  {
    if (paramObject == this) {
      return true;
    }
    refreshDelegate();
    return delegate.equals(paramObject);
  }
  
  @Override
  public final Object get(int paramInt)
  {
    refreshDelegate();
    return ((List)delegate).get(paramInt);
  }
  
  @Override
  public final int hashCode()
  {
    refreshDelegate();
    return delegate.hashCode();
  }
  
  @Override
  public final int indexOf(Object paramObject)
  {
    refreshDelegate();
    return ((List)delegate).indexOf(paramObject);
  }
  
  @Override
  public final Iterator iterator()
  {
    refreshDelegate();
    return new WrappedIterator(this);
  }
  
  @Override
  public final int lastIndexOf(Object paramObject)
  {
    refreshDelegate();
    return ((List)delegate).lastIndexOf(paramObject);
  }
  
  @Override
  public final ListIterator listIterator()
  {
    refreshDelegate();
    return new WrappedListIterator(this);
  }
  
  @Override
  public final Object remove(int paramInt)
  {
    refreshDelegate();
    Object localObject = ((List)delegate).remove(paramInt);
    // No check is needed because List.remove(int) either removes one element or throws before this
    // line.
    root.totalSize -= 1;
    removeIfEmpty();
    return localObject;
  }
  
  @Override
  public final boolean removeAll(Collection paramCollection)
  {
    if (paramCollection.isEmpty()) {
      return false;
    }
    int i = size();
    boolean bool = delegate.removeAll(paramCollection);
    if (bool)
    {
      int j = delegate.size();
      // j - i is negative here, so shrinking from 5 to 3 lowers totalSize by 2.
      map.totalSize += j - i;
      removeIfEmpty();
    }
    return bool;
  }
  
  @Override
  public final boolean retainAll(Collection paramCollection)
  {
    // Throws NullPointerException on a null argument before anything changes.
    paramCollection.getClass();
    int i = size();
    boolean bool = delegate.retainAll(paramCollection);
    if (bool)
    {
      int j = delegate.size();
      map.totalSize += j - i;
      removeIfEmpty();
    }
    return bool;
  }
  
  @Override
  public final Object set(int paramInt, Object paramObject)
  {
    refreshDelegate();
    // Replacing an element keeps the size, so the counter and the map are untouched.
    return ((List)delegate).set(paramInt, paramObject);
  }
  
  @Override
  public final int size()
  {
    refreshDelegate();
    return delegate.size();
  }
  
  @Override
  public final List subList(int paramInt1, int paramInt2)
  {
    refreshDelegate();
    List localList = ((List)delegate).subList(paramInt1, paramInt2);
    // New views take this list's parent, or this list when it has none, so a sublist of a sublist
    // shares its parent instead of nesting deeper. A RandomAccess sublist gets the RandomAccess
    // variant.
    WrappedList localObject = parent;
    if (localObject == null) {
      localObject = this;
    }
    if ((localList instanceof RandomAccess)) {
      return new RandomAccessWrappedList(root, key, localList, localObject);
    }
    return new WrappedList(root, key, localList, localObject);
  }
  
  @Override
  public final String toString()
  {
    refreshDelegate();
    return delegate.toString();
  }
  
  @Override
  public final ListIterator listIterator(int paramInt)
  {
    refreshDelegate();
    return new WrappedListIterator(this, paramInt);
  }
  
  @Override
  public final boolean remove(Object paramObject)
  {
    refreshDelegate();
    boolean bool = delegate.remove(paramObject);
    if (bool)
    {
      map.totalSize -= 1;
      removeIfEmpty();
    }
    return bool;
  }
  
  @Override
  public final void add(int paramInt, Object paramObject)
  {
    refreshDelegate();
    boolean bool = delegate.isEmpty();
    ((List)delegate).add(paramInt, paramObject);
    root.totalSize += 1;
    if (bool) {
      putIntoMap();
    }
  }
  
  @Override
  public final boolean addAll(Collection paramCollection)
  {
    if (paramCollection.isEmpty()) {
      return false;
    }
    int i = size();
    boolean bool = delegate.addAll(paramCollection);
    if (bool)
    {
      int j = delegate.size();
      map.totalSize += j - i;
      if (i == 0) {
        putIntoMap();
      }
    }
    return bool;
  }
}
