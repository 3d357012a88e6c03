/*
 * Eagerly created singleton holding app-wide flags and keys; analytics and location start enabled,
 * debug mode starts off, and mapSDKKey is the only key with a getter.
 */
package app.core;

public class AppConfig {
   /**
    * Built when the class loads, so every getInstance call returns this same object.
    */
   private static final AppConfig ourInstance = new AppConfig();
   public boolean enableAnalytics = true;
   public boolean enableLocation = true;
   private String accessToken = null;
   private String region = null;
   private String atlasGrantType;
   private String atlasClientId;
   private String atlasClientSecret;
   private String mapSDKKey;
   private String restAPIKey;
   private String rawPublicKey;
   public boolean debugMode = false;

   public static AppConfig getInstance() {
      return ourInstance;
   }

   public String getMapSdkKey() {
      return this.mapSDKKey;
   }
}
