/*
 * Orders Row objects that share a kind by the value that kind carries: longs, doubles, unsigned
 * bytes, nested lists, or equality keys that only tell equal from unequal. Rows of differing kinds
 * go to Failures.unreachable. A ComparisonException raised while comparing is rethrown wrapped in
 * an AssertionError.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class RecordComparator
  implements Comparator
{
  /**
   * When false, the two equality-key cases throw IllegalArgumentException instead of comparing.
   */
  public final boolean mutable;
  
  public RecordComparator(boolean paramBoolean)
  {
    mutable = paramBoolean;
  }
  
  @Override
  public final int compare(Object paramObject1, Object paramObject2)
  {
    int[] arrayOfInt = {};
    int i = 0;
    int i1 = arrayOfInt[0];
    int i2 = arrayOfInt[1];
    int i3 = arrayOfInt[2];
    int i4 = arrayOfInt[3];
    int i5 = arrayOfInt[4];
    int i6 = arrayOfInt[5];
    int i7 = arrayOfInt[6];
    int i8 = arrayOfInt[7];
    int mixed = IntMixer.mix(i2 & ~i1 | i3, i1 & i4 | i5, i6, i7);
    int i9 = i8 % 496612959;
    Row localRow1 = (Row)paramObject1;
    Row localRow2 = (Row)paramObject2;
    int kind = localRow1.kind;
    if (kind == localRow2.kind)
    {
      int offset = i9 ^ mixed;
      if (kind == 0) {
        throw null;
      }
      try
      {
        if (false) {
          throw (ComparisonException)null;
        }
        // each kind compares its own value type
        switch (kind + offset)
        {
        case 1: 
          if (!mutable) {
            throw new IllegalArgumentException();
          }
          // Differing keys break out to the return 1 below, so unequal rows rank greater whichever
          // is passed first.
          if (localRow1.getEqualityKey() != localRow2.getEqualityKey()) {
            break;
          }
          return 0;
        case 2: 
          return Long.compare(localRow1.getLongValue(), localRow2.getLongValue());
        case 3: 
        {
          ByteSequence localBytes1 = localRow1.getBytesValue();
          ByteSequence localBytes2 = localRow2.getBytesValue();
          int j = 0;
          int result;
          while (true)
          {
            int length = localBytes1.bytes.length;
            // Bytes compare as unsigned values from the front, and once either sequence runs out
            // the lengths decide. So [1] sorts before [1, 2], and [1, 255] sorts after [1, 2].
            if (i >= length || j >= localBytes2.bytes.length) {
              return Integer.compare(length, localBytes2.bytes.length);
            }
            result = Integer.compare(ByteSequence.toUnsigned(localBytes1.byteAt(i)), ByteSequence.toUnsigned(localBytes2.byteAt(j)));
            if (result != 0) {
              break;
            }
            i++;
            j++;
          }
          return result;
        }
        case 4: 
        {
          List localList1 = localRow1.getListValue();
          List localList2 = localRow2.getListValue();
          Iterator localIterator1 = ((ArrayList)localList1).iterator();
          Iterator localIterator2 = ((ArrayList)localList2).iterator();
          int result;
          do
          {
            if (!localIterator1.hasNext())
            {
              if (localIterator2.hasNext()) {
                return -1;
              }
              return 0;
            }
            if (!localIterator2.hasNext()) {
              return 1;
            }
            // Elements are compared recursively, so they must themselves be Rows. A list that is a
            // prefix of the other sorts first.
            result = compare(localIterator1.next(), localIterator2.next());
          } while (result == 0);
          return result;
        }
        case 5: 
          if (!mutable) {
            throw new IllegalArgumentException();
          }
          if (localRow1.getSecondaryEqualityKey() != localRow2.getSecondaryEqualityKey()) {
            break;
          }
          return 0;
        case 6: 
          // Double.compare puts -0.0 before 0.0 and NaN after every other value.
          return Double.compare(localRow1.getDoubleValue(), localRow2.getDoubleValue());
        default: 
          return 0;
        }
        return 1;
      }
      catch (ComparisonException localComparisonException)
      {
        throw new AssertionError(MessageFormatter.format(""), localComparisonException);
      }
    }
    Failures.unreachable();
    return 0;
  }
}
