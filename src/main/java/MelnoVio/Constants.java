package MelnoVio;

/**
 * The screen size recorded by SplashScreen, and the application id given to the ad loader.
 */
public final class Constants {

    public static int width;
    public static int height;
    public static String appId = "MelnoVio";
}
