/*
 * Defines three tile source constants, each built from a display name, a map style, the numbers 4,
 * 18 and 256, a .png extension and host URL templates with four %s slots apiece. DEFAULT is the
 * same instance as MAPMYINDIA, and the static block gathers the retina, indic and default sources
 * into SOURCES.
 */
package app.core;

import java.util.ArrayList;

public abstract class MapmyIndiaLayers {


    /**
     * Six templates that differ only in host; DEFAULT below refers to this same instance.
     */
    public static final TileSourceInterface MAPMYINDIA = new com.mmi.e.b.c("MapmyIndia",
            MeasureProvider.MapStyle.mapmyindia,
            4, 18, 256, ".png",
            new String[]{
                    "https://mt0.mapmyindia.com/advancedmaps/v1/%s/still_map/%s/%s/%s.png",
                    "https://mt1.mapmyindia.com/advancedmaps/v1/%s/still_map/%s/%s/%s.png",
                    "https://mt2.mapmyindia.com/advancedmaps/v1/%s/still_map/%s/%s/%s.png",
                    "https://mt3.mapmyindia.com/advancedmaps/v1/%s/still_map/%s/%s/%s.png",
                    "https://mt4.mapmyindia.com/advancedmaps/v1/%s/still_map/%s/%s/%s.png",
                    "https://mt5.mapmyindia.com/advancedmaps/v1/%s/still_map/%s/%s/%s.png"
            }

    );


    /**
     * Only three hosts, and a path segment different from the other two sources.
     */
    public static final TileSourceInterface MAPMYINDIA_INDIC = new com.mmi.e.b.c("MapmyIndia Indic",
            MeasureProvider.MapStyle.mapmyindia_indic,
            4, 18, 256, ".png",
            new String[]{"https://mt0.mapmyindia.com/advancedmaps/v1/%s/indic_tile/%s/%s/%s.png",
                    "https://mt1.mapmyindia.com/advancedmaps/v1/%s/indic_tile/%s/%s/%s.png",
                    "https://mt2.mapmyindia.com/advancedmaps/v1/%s/indic_tile/%s/%s/%s.png"}

    );


    public static final TileSourceInterface MAPMYINDIA_RETINA = new com.mmi.e.b.c("MapmyIndia 2x",
            MeasureProvider.MapStyle.mapmyindia_retina,
            4, 18, 256, ".png",
            new String[]{
                    "https://mt0.mapmyindia.com/advancedmaps/v1/%s/retina_map/%s/%s/%s.png",
                    "https://mt1.mapmyindia.com/advancedmaps/v1/%s/retina_map/%s/%s/%s.png",
                    "https://mt2.mapmyindia.com/advancedmaps/v1/%s/retina_map/%s/%s/%s.png",
                    "https://mt3.mapmyindia.com/advancedmaps/v1/%s/retina_map/%s/%s/%s.png",
                    "https://mt4.mapmyindia.com/advancedmaps/v1/%s/retina_map/%s/%s/%s.png",
                    "https://mt5.mapmyindia.com/advancedmaps/v1/%s/retina_map/%s/%s/%s.png"
            }

    );


    public static final TileSourceInterface DEFAULT = MAPMYINDIA;

    private static ArrayList<com.mmi.e.b.b> SOURCES = new ArrayList<com.mmi.e.b.b>();

    static {
        // Static initializers run top to bottom, so this block must follow the constants; placed
        // earlier, it would add null entries.
        SOURCES.add(MAPMYINDIA_RETINA);
        SOURCES.add(MAPMYINDIA_INDIC);
        SOURCES.add(DEFAULT);
    }

}
