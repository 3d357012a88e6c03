/*
 * Chooses converters by declared type for response bodies and request values. A ResponseBody
 * result is either passed through unread when the method carries MethodMarker8, or buffered and
 * then closed. Void and Unit results close the body and return null or Unit.INSTANCE. For
 * requests, any Flow type is passed through unchanged. Other types get null from both lookups, so
 * this factory handles none of them.
 */
package app.core;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public final class ConverterFactory extends Converter.ConverterFactory {
  
  public static final class DiscardConverter
    implements Converter {
    static final DiscardConverter INSTANCE = new DiscardConverter();
    
    /**
     * Closes the body without reading it and returns the Unit singleton, for calls whose result
     * type is Unit.
     */
    public Unit discard(ResponseBody body) {
      body.close();
      return Unit.INSTANCE;
    }
    
    @Override
    public Object convert(Object value) {
      return discard((ResponseBody) value);
    }
  }
  
  public static final class IdentityBodyConverter
    implements Converter {
    static final IdentityBodyConverter INSTANCE = new IdentityBodyConverter();
    
    /**
     * Returns the body unread and open, so the caller must read and close it.
     */
    public ResponseBody passThrough(ResponseBody body) {
      return body;
    }
    
    @Override
    public Object convert(Object value) {
      return passThrough((ResponseBody) value);
    }
  }
  
  public static final class IdentityObservableConverter
    implements Converter {
    static final IdentityObservableConverter INSTANCE = new IdentityObservableConverter();
    
    public Flow passThrough(Flow flow) {
      return flow;
    }
    
    @Override
    public Object convert(Object value) {
      return passThrough((Flow) value);
    }
    
  }
  
  public static final class ReadAndCloseConverter
    implements Converter {
    static final ReadAndCloseConverter INSTANCE = new ReadAndCloseConverter();
    
    /**
     * The buffered result is returned after the original body is closed, and the finally block
     * closes the body even if buffering throws.
     */
    public ResponseBody readAndClose(ResponseBody body) {
      try {
        return TypeUtils.buffer(body);
      } finally {
        body.close();
      }
    }
    
    @Override
    public Object convert(Object value) {
      return readAndClose((ResponseBody) value);
    }
  }
  
  public static final class ToStringConverter
    implements Converter {
    static final ToStringConverter INSTANCE = new ToStringConverter();
    
    @Override
    public String convert(Object value) {
      // Throws NullPointerException for a null value.
      return value.toString();
    }
  }
  
  public static final class VoidConverter
    implements Converter {
    static final VoidConverter INSTANCE = new VoidConverter();
    
    /**
     * Closes the body unread and returns null, the only value a Void result can have.
     */
    public Void discard(ResponseBody body) {
      body.close();
      return null;
    }
    
    @Override
    public Object convert(Object value) {
      return discard((ResponseBody) value);
    }
  }

  /**
   * The MethodMarker8 check only applies to ResponseBody. Void and Unit are matched by type alone.
   */
  @Override
  public Converter responseConverter(Type type, Annotation[] annotations,
      Retrofit retrofit) {
    if (type == ResponseBody.class) {
      if (TypeUtils.isAnnotationPresent(annotations, MethodMarker8.class)) {
        return IdentityBodyConverter.INSTANCE;
      }
      return ReadAndCloseConverter.INSTANCE;
    }
    if (type == Void.class) {
      return VoidConverter.INSTANCE;
    }
    if (TypeUtils.isUnit(type)) {
      return DiscardConverter.INSTANCE;
    }
    return null;
  }

  @Override
  public Converter requestConverter(Type type, Annotation[] parameterAnnotations,
      Annotation[] methodAnnotations, Retrofit retrofit) {
    // Compares raw types, so a parameterised Flow or any subtype of Flow also matches.
    if (Flow.class.isAssignableFrom(TypeUtils.getRawType(type))) {
      return IdentityObservableConverter.INSTANCE;
    }
    return null;
  }
}
