/*
 * Pairs a primitive with annotations and flattens nesting: wrapping an UnwrappingPrimitive reuses
 * its delegate, so delegate is never itself an UnwrappingPrimitive. A null primitive throws
 * NullPointerException, while null annotations are accepted.
 */
package unnamed;

/** An implementation of Primitive that transparently wraps another Primitive. */
public final class UnwrappingPrimitive implements Primitive {
  public final AnnotationInfo annotation;
  public final Primitive delegate;

  public UnwrappingPrimitive(Primitive primitive, AnnotationInfo monitoringAnnotations) {
    if (primitive == null ) {
      throw new NullPointerException();
    }
    this.annotation =  monitoringAnnotations;
    if (primitive instanceof UnwrappingPrimitive){ 
    this.delegate = ((UnwrappingPrimitive) primitive).delegate; 
    }else { this.delegate = primitive; }
  }

}
