/*
 * Interface exposing a float scale, with a nested enum listing map tile styles and distance format
 * names.
 */
package app.core;

public interface MeasureProvider {
   enum MapStyle {
      mapmyindia,
      mapmyindia_retina,
      mapmyindia_indic,
      mapmyindia_retina_256,
      format_distance_meters,
      format_distance_kilometers,
      format_distance_miles,
      format_distance_nautical_miles,
      format_distance_feet

   }
   public float getScale();
}
