/*
 * Holds a single value as the filled case of Optional. transform applies a function to the held
 * value and wraps the result. Checks.checkNotNull rejects a null result instead of wrapping it.
 */
package unnamed;

public final class Present
  extends Optional
{
  public final Object reference;
  
  public Present(Object paramObject)
  {
    reference = paramObject;
  }
  
  @Override
  public final Object get()
  {
    return reference;
  }
  
  @Override
  public final Optional transform(TransformFunction paramTransformFunction)
  {
    Object localObject = paramTransformFunction.apply(reference);
    Checks.checkNotNull("the Function passed to Optional.transform() must not return null.", localObject);
    return new Present(localObject);
  }
  
  @Override
  public final boolean equals(Object paramObject)
  {
    if ((paramObject instanceof Present))
    {
      Present localPresent = (Present)paramObject;
      return reference.equals(localPresent.reference);
    }
    return false;
  }
  
  @Override
  public final int hashCode()
  {
    return reference.hashCode() + 1502476572;
  }
  
  @Override
  public final String toString()
  {
    String str = reference.toString();
    // The capacity of 13 covers "Optional.of(" and ")". A held "ab" gives "Optional.of(ab)" in a
    // builder of capacity 15.
    return StringHelper.appendAndBuild(new StringBuilder(str.length() + 13), "Optional.of(", str, ")");
  }
}
