/*
 * Models a key-indexed set of context elements, in which a single element is itself a context.
 * Helpers.plus merges another context into the current one by folding the added context's elements
 * onto it with CombineFunction. ElementDefaults gives a lone element's behaviour: fold applies the
 * operation once, and get and minusKey match only the element's own key.
 */
package app.core;

public interface CoroutineContext {
   Object fold(Object initial, MergeFunction operation);

   Element get(Key2 key);

   CoroutineContext minusKey(Key2 key);

   CoroutineContext plus(CoroutineContext context);

   abstract class Helpers {
      public static CoroutineContext plus(CoroutineContext current, CoroutineContext context) {
         CoroutineContext result;
         // Adding the empty context returns the current one unchanged and skips the fold.
         if (context != EmptyCoroutineContext.INSTANCE) {
            result = (CoroutineContext)context.fold(current, (MergeFunction)CombineFunction.INSTANCE);
         } else {
            result = current;
         }

         return result;
      }
   }

   interface Element extends CoroutineContext {
      @Override
      Element get(Key2 key);

      Key2 getKey();

      abstract class ElementDefaults {
         public static Object fold(Element element, Object initial, MergeFunction operation) {
            return operation.invoke(initial, element);
         }

         public static Element get(Element element, Key2 key) {
            // Keys are compared with equality, not identity. A different key yields null.
            return !Intrinsics.areEqual(element.getKey(), key) ? null : element;
         }

         public static CoroutineContext minusKey(Element element, Key2 key) {
            boolean matches;
            if (Intrinsics.areEqual(element.getKey(), key)) {
               matches = true;
            } else {
               matches = false;
            }

            Object result;
            // Removing the element's own key leaves the empty context. Any other key leaves the
            // element as it is.
            if (matches) {
               result = (CoroutineContext)EmptyCoroutineContext.INSTANCE;
            } else {
               result = (CoroutineContext)element;
            }

            return (CoroutineContext)result;
         }

         public static CoroutineContext plus(Element element, CoroutineContext context) {
            return Helpers.plus((CoroutineContext)element, context);
         }
      }
   }

   /**
    * Type for context keys. It declares no members.
    */
   interface Key2 {
   }
}
