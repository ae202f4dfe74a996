/*
 * Static helpers that the game screens call to wire up views, ads and text: adding views to
 * layouts and showing dialogs, configuring and loading a WebView, loading an interstitial with
 * network extras, and building strings with StringBuilder. The helpers keep no state and work only
 * on the arguments passed in, so callers own every view, builder and ad object.
 */
package app.ads;

import app.verify.AppVerifier;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.xmlpull.v1.XmlPullParser;

/**
 * Small helper methods shared by the game screens
 */
public class GameUtils {

    /**
     * Logs the throwable through AppVerifier under the given tag, then returns a new
     * RemoteException with no message or cause for the caller to throw.
     */
    public static RemoteException logRemoteException(String localTag, Throwable ex) {
        AppVerifier.logError(localTag, ex);
        return new RemoteException();
    }

    /**
     * The page is loaded last, after JavaScript, zoom and background are set, so the first load
     * already uses these settings.
     */
    public static void setupWebView(WebView webView, boolean useJS, boolean zoom, int background, String page){
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(useJS);
        webSettings.setSupportZoom(zoom);
        webView.setBackgroundColor(background);
        webView.loadUrl(page);
    }

    /**
     * The button goes into layout1 but the dialog shows layout, so the button appears only if
     * layout1 is layout or sits inside it.
     */
    public static void showDialogWithLayout(LinearLayout layout1, Button button, Dialog dialog, LinearLayout layout){
        layout1.addView(button);
        dialog.setContentView(layout);
        dialog.show();
    }

    public static void loadInterstitial(AdRequest.Builder builder, Class adClass, Bundle bundle, InterstitialAd ad){
        ad.loadAd(builder.addNetworkExtrasBundle(adClass, bundle).build());
    }

    /**
     * Appends the int as decimal digits and shows the whole builder, which is changed in place;
     * for example, "Points: " and 12 give "Points: 12".
     */
    public static void appendAndSetText(StringBuilder builder, int a, TextView textView){
        builder.append(a);
        textView.setText(builder.toString());
    }

    public static boolean hasText(Button button, String s){
        return button.getText().toString().equals(s);
    }

    /**
     * Returns true only when string is exactly the one character of s at index; an index outside s
     * throws StringIndexOutOfBoundsException.
     */
    public static boolean isCharAt(String s, int index, String string){
        return string.equals(Character.toString(s.charAt(index)));
    }

    /**
     * Adds the given button, then returns a new empty Button for the caller to fill next.
     */
    public static Button addButtonToLayout(LinearLayout layout, Button button, Context context){
        layout.addView(button);
        return new Button(context);
    }

    public static Button addTextToLayout(LinearLayout layout, TextView tv, Context context){
        layout.addView(tv);
        return new Button(context);
    }

    /**
     * The builder is changed in place and its full text is returned, so repeated calls accumulate:
     * builder "ab" and button text "c" give "abc".
     */
    public static String appendButtonText(Button button, StringBuilder builder){
        builder.append(button.getText().toString());
        return builder.toString();
    }

    public static String concat(String s1,String s2){
        return s1 + s2;
    }

    public static String concat3(String s1,String s2, String s3){
        return s1 + s2 + s3;
    }

    public static String appendTwo(StringBuilder builder, String s1, String s2){
        builder.append(s1);
        builder.append(s2);
        return builder.toString();
    }

    public static int addLength(String s, int a){
        // String.valueOf turns a null s into "null", so null adds 4 instead of throwing; "cat" and
        // 2 give 5.
        a+= String.valueOf(s).length();
        return a;
    }

    public static StringBuilder newBuilder(String s){
        StringBuilder result = new StringBuilder();
        result.append(s);
        return result;
    }

    public static String appendParserPosition(XmlPullParser parser, StringBuilder builder, String s){
        // The parser's current position text is placed before s.
        builder.append(parser.getPositionDescription());
        builder.append(s);
        return builder.toString();
    }
}
