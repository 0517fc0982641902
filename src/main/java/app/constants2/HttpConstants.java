/*
 * Holds shared network string constants: the http and https scheme names, a "Client=" prefix, and,
 * in ViewActions, action strings for showing the network-error view and showing or hiding loading.
 */
package app.constants2;

//网络的常量
public class HttpConstants {

    public static final String HTTP_SCHEME = "http";
    public static final String HTTPS_SCHEME = "https";
    public static final String CLIENT_PREFIX = "Client=";

    public interface ViewActions {
        String NET_ERROR_ACTION = "show_view_net_error_action";
        String SHOW_LOADING_ACTION = "show_view_show_loading_action";
        String HIDE_LOADING_ACTION = "show_view_hide_loading_action";
    }
}
