/*
 * Pairs a comparable key with a mutable value for a SortedEntryMap and serves as its Map.Entry.
 * Entries sort by key alone. equals and hashCode use both key and value, as Map.Entry requires, so
 * an entry can equal another map's entry that holds the same pair.
 */
package unnamed;

import java.util.Map;

public final class MapEntry
  implements Map.Entry, Comparable
{
  public final SortedEntryMap owner;
  public final Comparable key;
  public Object value;
  
  public MapEntry(SortedEntryMap paramSortedEntryMap, Comparable paramComparable, Object paramObject)
  {
    owner = paramSortedEntryMap;
    key = paramComparable;
    value = paramObject;
  }
  
  @Override
  public final int compareTo(Object paramObject)
  {
    // Only the keys are compared. The cast throws ClassCastException if the argument is not a
    // MapEntry.
    return key.compareTo(((MapEntry)paramObject).key);
  }
  
  @Override
  public final boolean equals(Object paramObject)
  {
    if (paramObject == this) {
      return true;
    }
    if (!(paramObject instanceof Map.Entry)) {
      return false;
    }
    Map.Entry localEntry = (Map.Entry)paramObject;
    Object localKey = localEntry.getKey();
    if (key == null ? localKey != null : !key.equals(localKey)) {
      return false;
    }
    Object localValue = localEntry.getValue();
    return value == null ? localValue == null : value.equals(localValue);
  }
  
  @Override
  public final Object getKey()
  {
    return key;
  }
  
  @Override
  public final Object getValue()
  {
    return value;
  }
  
  @Override
  public final int hashCode()
  {
    // A null key or value counts as 0 before the XOR, so a null key with a null value hashes to 0.
    int i = key == null ? 0 : key.hashCode();
    return i ^ (value != null ? value.hashCode() : 0);
  }
  
  @Override
  public final Object setValue(Object paramObject)
  {
    // If the owner's check throws, the old value stays in place.
    owner.ensureMutable();
    Object localObject = value;
    value = paramObject;
    return localObject;
  }
  
  @Override
  public final String toString()
  {
    return StringHelper.concat(String.valueOf(key), "=", String.valueOf(value));
  }
}
