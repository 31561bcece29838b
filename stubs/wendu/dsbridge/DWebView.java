/*
 * Stand-in for DSBridge (wendu.dsbridge), which is not served here: a WebView whose pages call the
 * app's Java objects. A page calls _dsbridge.call(name, args): name is "namespace.method", or just
 * "method" for an object added without a namespace; args is JSON whose "data" is handed to that
 * object's @JavascriptInterface method. The answer is JSON: {"code":0,"data":<what it returned>},
 * or {"code":-1} when there is no such method.
 */
package wendu.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class DWebView extends WebView {

    private final Map<String, Object> objects = new HashMap<>();

    public DWebView(Context context) {
        this(context, null);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Bridge(), "_dsbridge");
    }

    public void addJavascriptObject(Object object, String namespace) {
        objects.put(namespace == null ? "" : namespace, object);
    }

    public final class Bridge {
        @JavascriptInterface
        public String call(String name, String args) {
            int dot = name.lastIndexOf('.');
            Object target = objects.get(dot < 0 ? "" : name.substring(0, dot));
            try {
                Object data = args == null ? null : new JSONObject(args).opt("data");
                for (Method method : target == null ? new Method[0] : target.getClass().getMethods()) {
                    // Only one-argument methods match in this stub, so handlers that also take a
                    // CompletionHandler for an asynchronous answer, which DSBridge itself
                    // supports, are never found here and give code -1.
                    if (method.getName().equals(name.substring(dot + 1)) && method.getParameterTypes().length == 1
                            && method.isAnnotationPresent(JavascriptInterface.class)) {
                        method.setAccessible(true);
                        Object result = method.invoke(target, data);
                        return new JSONObject().put("code", 0).put("data", result == null ? JSONObject.NULL : result).toString();
                    }
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            return "{\"code\":-1}";
        }
    }
}
