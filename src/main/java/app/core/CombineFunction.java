/*
 * Merges one context element into an accumulated coroutine context. The element replaces any
 * element with the same key, and a continuation interceptor, if one is present, is moved to the
 * end of the resulting chain. CoroutineContext.Helpers.plus passes INSTANCE as the fold operation.
 */
package app.core;

public final class CombineFunction extends ValueBase implements MergeFunction {
   public static final CombineFunction INSTANCE;

   static {
      CombineFunction instance = new CombineFunction();
      INSTANCE = instance;
   }

   public CombineFunction() {
      super(2);
   }

   public final CoroutineContext combine(CoroutineContext acc, CoroutineContext.Element element) {
      CoroutineContext result = element;
      CoroutineContext removed = acc.minusKey(element.getKey());
      EmptyCoroutineContext empty = EmptyCoroutineContext.INSTANCE;
      // When removing the key leaves the empty context, the element alone is the result.
      if (removed != empty) {
         ContinuationInterceptor.Key interceptorKey = ContinuationInterceptor.Key;
         ContinuationInterceptor interceptor = (ContinuationInterceptor)removed.get(interceptorKey);
         if (interceptor == null) {
            result = new CombinedContext(removed, element);
         } else {
            CoroutineContext left = removed.minusKey(interceptorKey);
            // keep the interceptor last so it is found quickly
            result = left == empty ? new CombinedContext(element, interceptor) : new CombinedContext(new CombinedContext(left, element), interceptor);
         }
      }

      return result;
   }

   @Override
   public Object invoke(Object acc, Object element) {
      // Bridges the untyped MergeFunction call to combine. Arguments of other types make the casts
      // throw ClassCastException.
      return combine((CoroutineContext)acc, (CoroutineContext.Element)element);
   }
}
